package app.mining.essence;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Activating Blood Essence")
public class ActivateBloodEssenceTask extends Task
{
	private static String[] strings;
    private static int[] constants;
	static {
        initConstants();
		initStrings();
	}

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = (0xfb ^ 0xa9) & ~(0xe4 ^ 0xb6);
        constants[1] = " ".length();
        constants[2] = -(~0x4a0c & 0x5aee) & (~2 & 0x77fb);
        constants[3] = -(38 + 66 - 74 + 139) & (~0x1040 & 0x77fe);
        constants[4] = "  ".length();
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decryptBlowfish("Zbp3FpVQEWgQbihk9u6uOA==", "HROUi");
    }

	@Override
	public boolean run()
	{
		if (isNonZero(Inventory.isFull() ? 1 : constants[0])) {
            return (constants[0] != 0);
        }

		if (isNonZero(Inventory.contains(new int[]{
				constants[2]
		}) ? 1 : constants[0])) {
            return (constants[0] != 0);
        }

		if (isZero(Inventory.contains(new int[]{
				constants[3]
		}) ? 1 : constants[0])) {
            return (constants[0] != 0);
        }

		Inventory.getFirst(new int[]{
				constants[3]
		}).interact(strings[constants[0]]);
        return (constants[1] != 0);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    // Decodes the Base64 data and decrypts it with a Blowfish key made from the MD5 digest of secretKey.
    private static String decryptBlowfish(String encryptedData, String secretKey)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digestOfPassword = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(digestOfPassword, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[4], keySpec);
			return new String(
					cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
