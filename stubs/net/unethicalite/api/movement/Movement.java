// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;

/**
 * Walking: whether the player should walk is set directly; where the plug-in walked to is recorded.
 */
public class Movement
{
	public static boolean walkNeeded = true;
	public static WorldPoint destination;

	public static void walkTo(WorldPoint point)
	{
		destination = point;
	}

	public static boolean shouldWalk()
	{
		return walkNeeded;
	}
}
