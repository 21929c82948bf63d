package app.mining.essence;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class EssenceLevelHelper
{
	public int getLevel() {
		return level;
	}

	private static final int MAX_LEVEL;

	private int level;
	private static final int INVALID_LEVEL;

	private static int[] constants;
	private static String[] lookupStrings;
	private static final int LOOKUP_COUNT;

	private final SquireZeahRunecrafter runecrafter;

	public void updateLevelFromDialog(String dialogText)
	{
		if (isNull(dialogText))
		{
			setLevel(INVALID_LEVEL);
			return;
		}

		try
		{
			setLevel(parseLevel(dialogText));
			runecrafter.setActive(constants[0] != 0);
		}
		catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
		{
			setLevel(INVALID_LEVEL);
		}
	}

	private static boolean isNotNull(Object obj) {
		return obj != null;
	}

	public void process()
	{
		if (isZero(Inventory.contains(new int[]{ constants[2] }) ? 1 : constants[1]))
		{
			enableRunecrafter();
			return;
		}

		if (isNonZero(isDialogOpen() ? 1 : constants[1]))
		{
			String dialogText = Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT).getText();
			updateLevelFromDialog(dialogText);
			return;
		}

		interactWithFirstEssence();
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	private void enableRunecrafter()
	{
		runecrafter.setActive(constants[0] != 0);
		setLevel(constants[1]);
	}

	// Adds four for each of the checked items found in the inventory.
	private int calculateBonus()
	{
		int bonus = constants[1];

		if (isNonZero(Inventory.contains(new int[]{ constants[6] }) ? 1 : constants[1]))
		{
			bonus += 4;
		}

		if (isNonZero(Inventory.contains(item -> item.getName()
				.contains(lookupStrings[constants[9]])) ? 1 : constants[1]))
		{
			bonus += 4;
		}

		if (isNonZero(Inventory.contains(new int[]{ constants[7] }) ? 1 : constants[1]))
		{
			bonus += 4;
		}

		if (isNonZero(Inventory.contains(new int[]{ constants[8] }) ? 1 : constants[1]))
		{
			bonus += 4;
		}

		return bonus;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	// Decodes the Base64 data and decrypts it with a DES key cut from the digest of secretKey.
	private static String decryptDes(String encryptedData, String secretKey) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] digestOfPassword = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, constants[11]);
			SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initConstants()
	{
		constants = new int[12];
		constants[0] = " ".length();
		constants[1] = (0xfa ^ 0xaf ^ (0x4d ^ 0x25)) & (0x1b ^ 0x41 ^ (0xa2 ^ 0xc5) ^ -" ".length());
		constants[2] = ~0x35 & 0x1f37;
		constants[3] = -(0x7e ^ 7 ^ (0xcc ^ 0xb0));
		constants[4] = "  ".length();
		constants[5] = 141 + 130 - 251 + 174 ^ 31 + 72 - 56 + 127;
		constants[6] = ~0x1c08 & 0x1e3d;
		constants[7] = ~0x1060 & 0x7776;
		constants[8] = -(~0x2d58 & 0x3dfa) & (~0x800 & 0x7fb9);
		constants[9] = "   ".length();
		constants[10] = 0x44 ^ 0x40;
		constants[11] = 0x5c ^ 0x4f ^ (0x40 ^ 0x5b);
	}


	private static String decryptBlowfish(String encryptedData, String secretKey)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("");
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

	private int parseLevel(String dialogText)
	{
		return Integer.parseInt(dialogText.split(lookupStrings[constants[0]])[constants[1]]
													  .split(lookupStrings[constants[4]])[constants[0]]);
	}

	private boolean isDialogOpen()
	{
		return (isNotNull(Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT)) ? constants[0] : constants[1]) != 0;
	}

	public int getRemaining() {
		int usedLevels = calculateBonus();
		return MAX_LEVEL - usedLevels;
	}

	private static void initStrings()
	{
		lookupStrings = new String[constants[10]];
		lookupStrings[constants[1]] = decryptDes("", "");
		lookupStrings[constants[0]] = decryptDes("", "");
		lookupStrings[constants[4]] = decryptBlowfish("", "");
		lookupStrings[constants[9]] = decryptDes("", "");

	}

	@Inject
	public EssenceLevelHelper(SquireZeahRunecrafter runecrafter)
	{
		this.runecrafter = runecrafter;
	}

	private void interactWithFirstEssence()
	{
		Inventory.getFirst(new int[]{
				constants[2]
		}).interact(lookupStrings[constants[1]]);
	}

	static
	{
		initConstants();
		initStrings();
		INVALID_LEVEL = constants[3];
		LOOKUP_COUNT = constants[10];
		MAX_LEVEL = constants[5];
	}
}
