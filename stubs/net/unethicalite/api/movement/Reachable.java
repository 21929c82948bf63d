// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.unethicalite.api.movement;

import net.runelite.api.TileObject;

public class Reachable
{
	public static boolean isInteractable(TileObject object)
	{
		return object.isReachable();
	}
}
