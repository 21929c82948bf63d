// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

import lombok.Builder;

/**
 * A line with one text in its colour; a null text draws as nothing.
 */
@Builder
public class TitleComponent implements RenderableEntity
{
	private final String text;
	@Builder.Default
	private final Color color = Color.WHITE;

	@Override
	public void render(Graphics2D graphics, int x, int baseline, int width)
	{
		if (text != null)
		{
			graphics.setColor(color);
			graphics.drawString(text, x, baseline);
		}
	}
}
