// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;

/**
 * The local player, set directly by the caller.
 */
public class Players
{
	public static Player local = new Player(new WorldPoint(0, 0, 0), -1);

	public static Player getLocal()
	{
		return local;
	}
}
