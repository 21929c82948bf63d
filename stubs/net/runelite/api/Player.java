// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

/**
 * A player: where it stands and its animation, -1 while idle.
 */
@Getter
@Setter
@AllArgsConstructor
public class Player
{
	private WorldPoint worldLocation;
	private int animation;
}
