/*
 * Tests the runecrafter plug-in end to end by starting it as the client does, then posting
 * GameTick and InventoryChanged events on the event bus. The world lives in static fields of
 * Inventory, TileObjects, Widgets, Prices, Movement and Players, and the setup resets them before
 * each test so no test sees another's items or walk target. Results are read from interaction
 * counts on items and objects, Movement.destination, the level helper's level and the task
 * manager's current task name.
 */
package gg.normetro.runecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import app.mining.essence.CraftBloodRunes;
import app.mining.essence.EssenceLevelHelper;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.runecrafting.overlay.RunecrafterInfoBox;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Widgets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

/**
 * Each test joins the plug-in as the client does and plays game ticks in the stand-in's world.
 * Any item in the inventory makes EssenceLevelHelper.getRemaining() throw (its item-name check reads a
 * hidden string that is blank here), so the tests hold items only where no task reaches that check.
 */
class SquireZeahRunecrafterTest
{
	/**
	 * Item and object ids the plug-in looks for. MINE is where the player starts and also the walk
	 * target the tests expect when no runestone can be reached.
	 */
	private static final int FRAGMENTS = 7938;
	private static final int DENSE_BLOCK = 13445;
	private static final int DARK_BLOCK = 13446;
	private static final int CHISEL = 1755;
	private static final int BLOOD_RUNE = 565;
	private static final int ESSENCE_INACTIVE = 26390;
	private static final int ESSENCE_ACTIVE = 26392;
	private static final int RUNESTONE = 8975;
	private static final int SHORTCUT = 34741;
	private static final int DARK_ALTAR = 27979;
	private static final int BLOOD_ALTAR = 27978;
	private static final WorldPoint MINE = new WorldPoint(1761, 3852, 0);
	private static final WorldPoint ALTAR_AREA = new WorldPoint(1715, 3825, 0);

	/**
	 * This one instance is bound with toInstance, so anything the injector builds that takes the
	 * plug-in shares its active flag and counters. The blood altar test relies on this when it
	 * calls setActive and the task's answer changes.
	 */
	private final SquireZeahRunecrafter plugin = new SquireZeahRunecrafter();
	private Injector injector;
	private EventBus eventBus;
	private EssenceLevelHelper levelHelper;

	@BeforeEach
	void startPlugin()
	{
		// These lists and fields are static and survive between tests, so they are emptied first.
		// walkNeeded starts true, so walking tasks walk unless a test turns it off.
		Inventory.items.clear();
		TileObjects.objects.clear();
		Widgets.open.clear();
		Prices.prices.clear();
		Movement.destination = null;
		Movement.walkNeeded = true;
		// An idle player, animation -1, standing on the MINE tile.
		Players.local = new Player(MINE, -1);

		// Guice fills the @Inject fields of a toInstance object when the injector is created, so
		// startUp can use the injector. EventBus and OverlayManager are singletons, so the copies
		// fetched here are the ones the plug-in uses.
		injector = Guice.createInjector(binder -> binder.bind(SquireZeahRunecrafter.class).toInstance(plugin));
		eventBus = injector.getInstance(EventBus.class);
		levelHelper = injector.getInstance(EssenceLevelHelper.class);
		// Tasks are registered before the plug-in joins the bus, so the very first posted tick
		// finds the full task list.
		plugin.startUp();
		eventBus.register(plugin);
	}

	private void tick()
	{
		// Reaches TaskManager.run through SquirePlugin.onGameTick. The bus catches and prints a
		// failing handler, so a task that throws shows only as a missing effect.
		eventBus.post(new GameTick());
	}

	/**
	 * Each copy takes its own slot. The list is returned so a test can check interactions on each
	 * item.
	 */
	private static List<Item> give(int id, int count)
	{
		List<Item> given = new ArrayList<>();
		for (int i = 0; i < count; i++)
		{
			given.add(new Item(id, "item " + id));
		}
		Inventory.items.addAll(given);
		return given;
	}

	private static TileObject place(int id, int x, int y)
	{
		TileObject object = new TileObject(id, new WorldPoint(x, y, 0));
		TileObjects.objects.add(object);
		return object;
	}

	private String currentTask()
	{
		return plugin.getManager().getCurrentTask();
	}

	@Test
	void startLeavesItInactiveWithTheInfoBoxAndStopRemovesIt()
	{
		List<?> overlays = injector.getInstance(OverlayManager.class).getOverlays();
		assertFalse(plugin.isActive());
		assertEquals(-1, levelHelper.getLevel());
		assertEquals(List.of(injector.getInstance(RunecrafterInfoBox.class)), overlays);

		// shutDown clears the manager, so this tick runs no task and the task name stays null. The
		// bus still calls onGameTick.
		plugin.shutDown();
		tick();

		assertTrue(overlays.isEmpty());
		assertNull(currentTask());
	}

	@Test
	void aTickRunsEveryTaskInOrderAndNamesTheLastThatActed()
	{
		// One tile east of MINE, so it is in reach of the idle player.
		TileObject runestone = place(RUNESTONE, 1762, 3852);

		tick();

		// InitializeTask activates the runecrafter, and EssenceMiner, next in order, mines on the same tick.
		assertTrue(plugin.isActive());
		assertEquals(1, runestone.getInteractions());
		assertEquals("Mining Essence Blocks", currentTask());
	}

	@Test
	void initializationReadsTheFragmentsOrTheDialog()
	{
		// With an empty inventory the first tick sets level 0 and activates the plug-in.
		tick();
		assertTrue(plugin.isActive());
		assertEquals(0, levelHelper.getLevel());

		// Restarting re-registers the tasks. With fragments held, the tick uses them once and
		// leaves level -1 with the plug-in inactive.
		plugin.shutDown();
		plugin.startUp();
		Item fragments = give(FRAGMENTS, 1).get(0);
		tick();
		assertEquals(1, fragments.getInteractions());
		assertEquals(-1, levelHelper.getLevel());
		assertFalse(plugin.isActive());

		// A dialog widget whose text is null. Two more ticks give level -5, and the fragments are
		// not used again.
		Widgets.open.put(WidgetInfo.DIALOG_SPRITE_TEXT, new Widget(null));
		tick();
		tick();
		assertEquals(-5, levelHelper.getLevel());
		assertFalse(plugin.isActive());
		assertEquals(1, fragments.getInteractions());
	}

	@Test
	void minerChipsTheNearestRunestoneWhileIdleOrWalksToTheMine()
	{
		// Two and four tiles from MINE. TileObjects.getNearest measures by the larger axis
		// difference, so near wins.
		TileObject near = place(RUNESTONE, 1763, 3852);
		TileObject far = place(RUNESTONE, 1765, 3852);
		// Animation 624 is not idle, so the miner does not chip.
		Players.getLocal().setAnimation(624);
		tick();
		assertEquals(0, near.getInteractions());

		Players.getLocal().setAnimation(-1);
		tick();
		assertEquals(1, near.getInteractions());
		assertEquals(0, far.getInteractions());
		assertNull(Movement.destination);

		// An unreachable runestone sends the player walking to MINE.
		near.setReachable(false);
		tick();
		assertEquals(MINE, Movement.destination);

		TileObjects.objects.clear();
		// From here, with no objects, the walk target is (1761, 3875), not MINE. Once a shortcut
		// object is placed, the shortcut is used. From y 3860 the player walks straight to MINE.
		Players.getLocal().setWorldLocation(new WorldPoint(1720, 3880, 0));
		tick();
		assertEquals(new WorldPoint(1761, 3875, 0), Movement.destination);

		TileObject shortcut = place(SHORTCUT, 1730, 3875);
		tick();
		assertEquals(1, shortcut.getInteractions());

		Players.getLocal().setWorldLocation(new WorldPoint(1720, 3860, 0));
		tick();
		assertEquals(MINE, Movement.destination);
	}

	@Test
	void minerStopsWithAFullInventory()
	{
		TileObject runestone = place(RUNESTONE, 1762, 3852);
		// With walkNeeded off, any walk would still set destination. A full inventory must cause
		// neither mining nor walking.
		Movement.walkNeeded = false;
		give(DENSE_BLOCK, Inventory.SLOTS);

		tick();

		assertEquals(0, runestone.getInteractions());
		assertNull(Movement.destination);
	}

	@Test
	void fullOfDenseBlocksItVeneratesAtTheDarkAltarWithinFiveTiles()
	{
		// Exactly five tiles west of the altar (1723 - 1718).
		Players.local = new Player(new WorldPoint(1718, 3882, 0), -1);
		give(DENSE_BLOCK, Inventory.SLOTS);
		TileObject altar = place(DARK_ALTAR, 1723, 3882);

		tick();
		assertEquals(1, altar.getInteractions());
		assertEquals("Creating Dark Essence", currentTask());

		// Thirteen tiles away. With walkNeeded off there is no walk. With it on, the player walks
		// to (1718, 3882), five tiles from the altar, and does not use the altar.
		Players.getLocal().setWorldLocation(new WorldPoint(1710, 3882, 0));
		Movement.walkNeeded = false;
		tick();
		assertNull(Movement.destination);

		Movement.walkNeeded = true;
		tick();
		assertEquals(new WorldPoint(1718, 3882, 0), Movement.destination);
		assertEquals(1, altar.getInteractions());
	}

	/**
	 * In the tick loop BreakEssenceBlocksTask, listed before it, stops on the hidden string whenever the runecrafter
	 * is active and holds anything, so this drives the task that the plug-in's injector makes.
	 */
	@Test
	void bloodAltarTaskBindsInTheAltarAreaOrWalksToTheAltar()
	{
		// Built by the same injector, so it sees the plug-in's active flag.
		CraftBloodRunes craft = injector.getInstance(CraftBloodRunes.class);
		Players.local = new Player(ALTAR_AREA, -1);
		give(DENSE_BLOCK, 1);
		give(FRAGMENTS, 1);
		TileObject altar = place(BLOOD_ALTAR, 1719, 3830);
		assertFalse(craft.run());

		plugin.setActive(true);
		assertTrue(craft.run());
		assertEquals(1, altar.getInteractions());

		altar.setReachable(false);
		// When the altar cannot be reached, the task still reports acting and walks to (1719,
		// 3828), two tiles south of the altar.
		assertTrue(craft.run());
		assertEquals(new WorldPoint(1719, 3828, 0), Movement.destination);

		// Holding a dark block makes the task decline without walking.
		give(DARK_BLOCK, 1);
		Movement.destination = null;
		assertFalse(craft.run());
		assertNull(Movement.destination);
	}

	@Test
	void bloodEssenceIsActivatedOnlyWhenNoneIsActiveAndThereIsRoom()
	{
		// Slots in order: fragments at 0, inactive essence at 1.
		give(FRAGMENTS, 1);
		Item essence = give(ESSENCE_INACTIVE, 1).get(0);
		tick();
		assertEquals(1, essence.getInteractions());
		assertEquals("Activating Blood Essence", currentTask());

		// Once an active essence is held, the inactive one is not used again.
		give(ESSENCE_ACTIVE, 1);
		tick();
		assertEquals(1, essence.getInteractions());

		// Index 2 is the active essence. Adding 26 runes brings the inventory to 28, which is
		// full, so nothing is activated.
		Inventory.items.remove(2);
		give(BLOOD_RUNE, Inventory.SLOTS - 2);
		tick();
		assertEquals(1, essence.getInteractions());
	}

	@Test
	void inventoryChangesTrackTheLevelAndTheBloodRunes()
	{
		Prices.prices.put(BLOOD_RUNE, 400);

		// Losing fragments sets level 0 and losing a dark block adds 4. Gaining a block leaves the
		// level unchanged.
		eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, FRAGMENTS, 1));
		assertEquals(0, levelHelper.getLevel());
		eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, DARK_BLOCK, 1));
		assertEquals(4, levelHelper.getLevel());
		eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, DARK_BLOCK, 1));
		assertEquals(4, levelHelper.getLevel());

		// Only added runes count: 25 + 5 = 30. The removal of 30 is ignored, and 30 * 400 = 12000.
		eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, BLOOD_RUNE, 25));
		eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, BLOOD_RUNE, 5));
		eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, BLOOD_RUNE, 30));
		assertEquals(30, plugin.getItemCount());
		assertEquals(12000, plugin.getLootValue());
	}

	@Test
	void infoBoxShowsRunTimeTaskAndCountUnlessPaintIsDisabled()
	{
		place(RUNESTONE, 1762, 3852);
		tick();
		eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, BLOOD_RUNE, 25));
		RunecrafterInfoBox infoBox = injector.getInstance(RunecrafterInfoBox.class);
		// Deep stubs let LineComponent call getFontMetrics().stringWidth without a null.
		Graphics2D graphics = mock(Graphics2D.class, RETURNS_DEEP_STUBS);

		infoBox.render(graphics);

		ArgumentCaptor<String> drawn = ArgumentCaptor.forClass(String.class);
		verify(graphics, atLeastOnce()).drawString(drawn.capture(), anyInt(), anyInt());
		List<String> texts = drawn.getAllValues();
		// Time.format gives the run time as two-digit hours, minutes and seconds.
		assertTrue(texts.stream().anyMatch(text -> text.matches("\\d\\d:\\d\\d:\\d\\d")));
		assertTrue(texts.contains("Mining Essence Blocks"));
		assertTrue(texts.stream().anyMatch(text -> text.startsWith("25")));

		// A plain mock. verifyNoInteractions proves render returns null before it draws anything.
		Graphics2D hidden = mock(Graphics2D.class);
		plugin.setPaintDisabled(true);
		assertNull(infoBox.render(hidden));
		verifyNoInteractions(hidden);
	}

	@Test
	void darkBlocksStayWhileTheRunecrafterIsInactive()
	{
		// With fragments held, initialization leaves the plug-in inactive, as tested above. So
		// neither the dark blocks nor the chisel are used on anything.
		give(FRAGMENTS, 1);
		Item chisel = give(CHISEL, 1).get(0);
		List<Item> blocks = give(DARK_BLOCK, 10);

		tick();

		assertFalse(plugin.isActive());
		blocks.forEach(block -> assertNull(block.getUsedOn()));
		assertNull(chisel.getUsedOn());
	}
}
