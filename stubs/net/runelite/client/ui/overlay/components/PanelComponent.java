// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A panel that draws its children one a line on a dark background, inside its border.
 */
@Setter
public class PanelComponent
{
	private static final int LINE_HEIGHT = 16;
	private static final Color BACKGROUND = new Color(30, 30, 30, 200);

	@Getter
	private final List<RenderableEntity> children = new ArrayList<>();
	private Rectangle border = new Rectangle();
	private Dimension preferredSize = new Dimension();

	public Dimension render(Graphics2D graphics)
	{
		Dimension size = new Dimension(preferredSize.width, border.y + children.size() * LINE_HEIGHT + border.height);
		graphics.setColor(BACKGROUND);
		graphics.fillRect(0, 0, size.width, size.height);
		int baseline = border.y;
		for (RenderableEntity child : children)
		{
			baseline += LINE_HEIGHT;
			child.render(graphics, border.x, baseline - 4, size.width - border.x - border.width);
		}
		return size;
	}
}
