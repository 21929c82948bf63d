package gg.normetro.runecrafting.overlay;

import app.mining.essence.EssenceLevelHelper;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

@Singleton
public class RunecrafterInfoBox extends OverlayPanel
{

	private static String[] labels;

	private final TaskManager taskManager;
	private final EssenceLevelHelper levelHelper;
	private final SquireZeahRunecrafter plugin;

	static
	{
		labels = new String[7];
		labels[0] = decodeWithCipher("", "");
		labels[1] = decodeWithCipher("", "");
		labels[2] = decodeXor("", "");
		labels[3] = decodeDes("", "");
		labels[4] = decodeDes("", "");
		labels[5] = decodeXor("", "");
		labels[6] = decodeXor("", "");
	}

	// Decrypts a Base64 text with a key hashed from the given password
	private static String decodeWithCipher(String encoded, String password)
	{
		try
		{
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(password.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Decrypts a Base64 text with DES, keyed by the first 8 bytes of the hashed password
	private static String decodeDes(String encoded, String password)
	{
		try
		{
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Decodes a Base64 text and XORs it with the repeating key
	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder()
			.decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	@Inject
	public RunecrafterInfoBox(SquireZeahRunecrafter plugin, EssenceLevelHelper levelHelper)
	{
		this.plugin = plugin;
		this.taskManager = plugin.getManager();
		this.levelHelper = levelHelper;
		setPosition(OverlayPosition.BOTTOM_LEFT);
	}

	public long getHourlyRate(final int amt)
	{
		Duration timeSinceStart = Duration.between(plugin.getStarted(), Instant.now());

		if (timeSinceStart.isZero())
		{
			return 0;
		}

		return (int) ((double) amt * Duration.ofHours(1).toMillis() / timeSinceStart.toMillis());
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (plugin.isPaintDisabled())
		{
			return null;
		}

		panelComponent.setBorder(new Rectangle(10, 10, 10, 10));

		panelComponent.getChildren().add(TitleComponent.builder()
			.color(ColorScheme.BRAND_ORANGE)
			.text(labels[0])
			.build());

		panelComponent.setPreferredSize(new Dimension(213, 0));

		final Duration time = Duration.between(plugin.getStarted(), Instant.now());
		panelComponent.getChildren().add(LineComponent.builder()
			.left(labels[1])
			.right(Time.format(time))
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(labels[2])
			.right(taskManager.getCurrentTask())
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(labels[3])
			.right(plugin.getItemCount() + "" + getHourlyRate(plugin.getItemCount()) + "")
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(labels[4])
			.right(String.format(labels[5], plugin.getLootValue()) + "" + String.format(labels[6], getHourlyRate(plugin.getLootValue())) + "")
			.build());

		return super.render(graphics);
	}

}
