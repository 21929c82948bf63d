// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.runelite.api.TileObject;

/**
 * The objects in the scene, set directly by the caller.
 */
public class TileObjects
{
	public static final List<TileObject> objects = new ArrayList<>();

	public static TileObject getNearest(int... ids)
	{
		return getNearest(object -> IntStream.of(ids).anyMatch(id -> id == object.getId()));
	}

	/**
	 * @return the object that matches the filter nearest to the local player, or null
	 */
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return objects.stream()
			.filter(filter)
			.min(Comparator.comparingInt(object -> object.distanceTo(Players.getLocal().getWorldLocation())))
			.orElse(null);
	}
}
