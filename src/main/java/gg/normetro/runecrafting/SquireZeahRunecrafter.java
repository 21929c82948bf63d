package gg.normetro.runecrafting;

import app.mining.essence.ActivateBloodEssenceTask;
import app.mining.essence.BreakEssenceBlocksTask;
import app.mining.essence.CraftBloodRunes;
import app.mining.essence.CreateDarkEssence;
import app.mining.essence.EssenceLevelHelper;
import app.mining.essence.EssenceMiner;
import app.mining.essence.InitializeTask;

import com.google.inject.Inject;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.runecrafting.overlay.RunecrafterInfoBox;

import lombok.Getter;
import lombok.Setter;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;

@PluginDescriptor(
	name = "Squire Zeah Runecrafter",
	enabledByDefault = false
)
public class SquireZeahRunecrafter extends SquirePlugin
{

	@Inject
	private EssenceLevelHelper levelHelper;
	@Getter @Setter
	private boolean active;
	@Getter @Setter
	private int itemCount;
	@Getter @Setter
	private int lootValue;

	@Inject
	private OverlayManager overlayManager;
	@Inject
	private EventBus eventBus;
	@Inject
	private RunecrafterInfoBox infoBox;

	@Override
	protected void onStart()
	{
		setActive(false);
		levelHelper.setLevel(-1);
		overlayManager.add(infoBox);
	}

	@Override
	protected Class<?>[] tasks()
	{
		return new Class<?>[]
			{
				InitializeTask.class,
				EssenceMiner.class,
				CreateDarkEssence.class,
				BreakEssenceBlocksTask.class,
				CraftBloodRunes.class,
				ActivateBloodEssenceTask.class
			};
	}

	@Override
	protected void onStop()
	{
		overlayManager.remove(infoBox);
	}

	@Subscribe
	public void onConfigChanged(ConfigChanged event)
	{
	}

	@Subscribe
	public void onInventoryChanged(InventoryChanged event)
	{
		if (event.getChangeType().equals(InventoryChanged.ChangeType.ITEM_REMOVED))
		{
			// Dark essence fragments
			if (event.getItemId() == 7938)
			{
				levelHelper.setLevel(0);
			}

			// Dark essence block
			if (event.getItemId() == 13446)
			{
				levelHelper.setLevel(levelHelper.getLevel() + 4);
			}
		}

		if (event.getChangeType().equals(InventoryChanged.ChangeType.ITEM_ADDED))
		{
			// Blood rune
			if (event.getItemId() == 565)
			{
				setItemCount(getItemCount() + event.getAmount());
				setLootValue(getLootValue() + Prices.getItemPrice(event.getItemId()) * event.getAmount());
			}
		}
	}
}
