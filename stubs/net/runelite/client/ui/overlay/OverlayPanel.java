// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Setter;

import net.runelite.client.ui.overlay.components.PanelComponent;

/**
 * An overlay drawn as a panel. A subclass fills the panel on every frame; drawing it empties the panel again.
 */
public abstract class OverlayPanel
{
	protected final PanelComponent panelComponent = new PanelComponent();
	@Setter
	private OverlayPosition position;

	public Dimension render(Graphics2D graphics)
	{
		Dimension size = panelComponent.render(graphics);
		panelComponent.getChildren().clear();
		return size;
	}
}
