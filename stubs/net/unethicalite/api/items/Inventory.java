// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.Item;

/**
 * The local player's inventory: the items it holds, one a slot, set directly by the caller.
 */
public class Inventory
{
	public static final int SLOTS = 28;
	public static final List<Item> items = new ArrayList<>();

	public static boolean isFull()
	{
		return items.size() >= SLOTS;
	}

	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return items.stream().anyMatch(filter);
	}

	public static Item getFirst(int... ids)
	{
		return getAll(ids).stream().findFirst().orElse(null);
	}

	public static List<Item> getAll(int... ids)
	{
		return items.stream()
			.filter(item -> IntStream.of(ids).anyMatch(id -> id == item.getId()))
			.collect(Collectors.toList());
	}
}
