// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * An item in the inventory. What the plug-in does with it is recorded here.
 */
@Getter
@RequiredArgsConstructor
public class Item
{
	private final int id;
	private final String name;
	private int interactions;
	private Item usedOn;

	public void interact(String action)
	{
		interactions++;
	}

	public void useOn(Item target)
	{
		usedOn = target;
	}
}
