// Stand-in for the game client that loads the plug-in (it cannot be had here): the host's part, and no more.
package example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.movement.Movement;

/**
 * Starts the plug-in as the client does, plays a few game ticks in a small world and draws the info box.
 * Argument: the path of the PNG to write.
 */
public class StartRunecrafter
{
	private static final int BLOOD_RUNE = 565;
	private static final int DENSE_RUNESTONE = 8975;
	private static final int MINING = 624;

	public static void main(String[] args) throws IOException
	{
		SquireZeahRunecrafter plugin = new SquireZeahRunecrafter();
		Injector injector = Guice.createInjector(binder -> binder.bind(SquireZeahRunecrafter.class).toInstance(plugin));
		EventBus eventBus = injector.getInstance(EventBus.class);
		plugin.startUp();
		eventBus.register(plugin);

		// Idle at the mine beside a dense runestone, the pickaxe worn and the inventory empty.
		Players.getLocal().setWorldLocation(new WorldPoint(1761, 3852, 0));
		TileObject runestone = new TileObject(DENSE_RUNESTONE, new WorldPoint(1762, 3853, 0));
		TileObjects.objects.add(runestone);
		Prices.prices.put(BLOOD_RUNE, 400);

		for (int tick = 1; tick <= 3; tick++)
		{
			eventBus.post(new GameTick());
			System.out.printf("tick %d: task %s; runestone chipped %d times; walked to %s%n",
				tick, plugin.getManager().getCurrentTask(), runestone.getInteractions(), Movement.destination);
			// Busy mining on the next tick, idle again on the one after.
			Players.getLocal().setAnimation(tick == 1 ? MINING : -1);
		}

		eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, BLOOD_RUNE, 25));
		System.out.printf("blood runes: %d worth %d%n", plugin.getItemCount(), plugin.getLootValue());

		BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		for (OverlayPanel overlay : injector.getInstance(OverlayManager.class).getOverlays())
		{
			overlay.render(graphics);
		}
		graphics.dispose();
		ImageIO.write(image, "png", new File(args[0]));
		System.out.println("info box drawn to " + args[0]);

		plugin.shutDown();
	}
}
