// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.api.coords;

import lombok.Value;

/**
 * A tile of the world.
 */
@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	/**
	 * @return the number of tiles between the two points, diagonal steps counting one; Integer.MAX_VALUE on another plane
	 */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}
}
