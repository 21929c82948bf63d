// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.unethicalite.api.events;

import lombok.Value;

/**
 * Posted when an amount of an item comes into or leaves the inventory.
 */
@Value
public class InventoryChanged
{
	ChangeType changeType;
	int itemId;
	int amount;

	public enum ChangeType
	{
		ITEM_ADDED,
		ITEM_REMOVED
	}
}
