// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.unethicalite.api.game;

import java.util.HashMap;
import java.util.Map;

/**
 * Item prices by item id, set directly by the caller; an unknown item is worth 0.
 */
public class Prices
{
	public static final Map<Integer, Integer> prices = new HashMap<>();

	public static int getItemPrice(int itemId)
	{
		return prices.getOrDefault(itemId, 0);
	}
}
