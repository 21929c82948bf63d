package app.mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Breaking Essence Blocks")
public class BreakEssenceBlocksTask extends Task
{
	private final SquireZeahRunecrafter runecrafter;
	private final EssenceLevelHelper levelHelper;

    private static int[] constants;
	private static final int BATCH_SIZE;

    private static boolean isAtLeast(int value, int other) {
        return value >= other;
    }

    @Override
	public boolean run()
	{
         if (!(isNonZero(runecrafter.isActive() ? 1 : constants[0]) && !(isNonZero(hasReachedLimit() ? 1 : constants[0])))) {
            return (constants[0] != 0);
        }

		List<Item> essenceItems = getEssenceItems();

		if (isNonZero(essenceItems.isEmpty() ? 1 : constants[0])) {
            return (constants[0] != 0);
        }

		useItemsOnFirst(essenceItems);
        return (constants[1] != 0);
    }

    private static boolean isLessThan(int value, int amount) {
        return value < amount;
    }

    private boolean hasReachedLimit()
	{
		return ((isAtLeast(levelHelper.getLevel(), levelHelper.getRemaining()) ? constants[1] : constants[0]) & 1) != 0;
	}

    private static void initConstants() {
        constants = new int[5];
        constants[0] = (0xdb ^ 0x8b) & ~(0x1e ^ 0x4e);
        constants[1] = " ".length();
        constants[2] = -(~0x2418 & 0x6f39) & (~0x58 & 0x7ffe);
        constants[3] = 0x45 ^ 1 ^ (0xf9 ^ 0xb5);
        constants[4] = ~0x5820 & 0x5efb;
    }

    private void useItemsOnFirst(List<Item> items)
	{
		int itemsToUse = Math.min(BATCH_SIZE, items.size());
		for (int i = constants[0]; isLessThan(i, itemsToUse); i++)
		{
			Item item = items.get(i);
			item.useOn(Inventory.getFirst(constants[4]));
		}
	}

	private List<Item> getEssenceItems()
	{
		return Inventory.getAll(new int[]{
				constants[2]
		});
	}

	@Inject
	public BreakEssenceBlocksTask(EssenceLevelHelper levelHelper, SquireZeahRunecrafter runecrafter)
	{
		this.levelHelper = levelHelper;
		this.runecrafter = runecrafter;
	}

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    static {
        initConstants();
        BATCH_SIZE = constants[3];
    }
}
