// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.api.coords;

import lombok.Value;

import net.runelite.api.Player;

/**
 * A rectangle of tiles from (x, y), width by height, on one plane.
 */
@Value
public class WorldArea
{
	int x;
	int y;
	int width;
	int height;
	int plane;

	public boolean contains(Player player)
	{
		WorldPoint point = player.getWorldLocation();
		return point.getPlane() == plane
			&& point.getX() >= x && point.getX() < x + width
			&& point.getY() >= y && point.getY() < y + height;
	}
}
