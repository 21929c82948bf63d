// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

import lombok.Builder;

/**
 * A line with a text on the left and one on the right; a null text draws as nothing.
 */
@Builder
public class LineComponent implements RenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public void render(Graphics2D graphics, int x, int baseline, int width)
	{
		graphics.setColor(Color.WHITE);
		if (left != null)
		{
			graphics.drawString(left, x, baseline);
		}
		if (right != null)
		{
			graphics.drawString(right, x + width - graphics.getFontMetrics().stringWidth(right), baseline);
		}
	}
}
