// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

/**
 * An object in the scene. Whether the player can reach it is set here, and what the plug-in does with it is recorded.
 */
@Getter
@RequiredArgsConstructor
public class TileObject
{
	private final int id;
	private final WorldPoint worldLocation;
	@Setter
	private boolean reachable = true;
	private int interactions;

	public int getActualId()
	{
		return id;
	}

	public int distanceTo(WorldPoint point)
	{
		return worldLocation.distanceTo(point);
	}

	public void interact(String action)
	{
		interactions++;
	}
}
