// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

/**
 * One line of a panel.
 */
public interface RenderableEntity
{
	void render(Graphics2D graphics, int x, int baseline, int width);
}
