/*
 * Drives one step of the blood-rune crafting loop on each run() call. When the runecrafter is
 * active and either crafting condition holds, it interacts with the nearest reachable altar
 * object, or walks toward a fixed point if none qualifies. The static block must fill the
 * constants table first, then the action string, then the area and walk point, because each later
 * step reads constants. Item checks use one-element id arrays sized and indexed from that table.
 */
package app.mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Crafting Blood Runes")
public class CraftBloodRunes
  extends Task {
  private final SquireZeahRunecrafter runecrafter;
  private final EssenceLevelHelper levelHelper;
  private static final WorldPoint walkPoint;
  private static String[] interactActions;
  /**
   * Index 0 holds 0, since the masked XOR expression cancels to zero, and index 1 holds 1. These
   * serve as array slot, array size and false/true results throughout.
   */
  private static int[] constants = new int[12];
  private static final WorldArea area;

  static {
    initConstants();
    initStrings();
    // Area of 18 by 17 tiles starting at (1710, 3821) on plane 0, so it spans x 1710 to 1727 and y
    // 3821 to 3837.
    area = new WorldArea(constants[6], constants[7], constants[8], constants[9], constants[0]);
    walkPoint = new WorldPoint(constants[10], constants[11], constants[0]);
  }

  private static void initConstants() {
    constants[0] = ((0x39 ^ 0x2A ^ 0x22 ^ 0x64) & (0xC0 ^ 0x96 ^ 0x3 ^ 0xFFFFFFFF));
    constants[1] = 1;
    constants[2] = 13445;
    constants[3] = 13446;
    constants[4] = 7938;
    constants[5] = 27978;
    constants[6] = 1710;
    constants[7] = 3821;
    constants[8] = 18;
    constants[9] = 17;
    constants[10] = 1719;
    constants[11] = 3828;
  }

  private static boolean isLess(int first, int second) {
    return (first < second);
  }

  private static boolean isEqual(int first, int second) {
    return (first == second);
  }

  private TileObject findNearestAltar() {
    int[] ids = new int[constants[1]];
    ids[constants[0]] = constants[5];
    TileObject tileObject = TileObjects.getNearest(ids);
    // Returns null both when no object with that id exists and when the nearest one cannot be
    // interacted with, so run() falls back to walking in either case.
    return isNotNull(tileObject) && Reachable.isInteractable(tileObject) ? tileObject : null;
  }

  private void walkToAltar() {
    Movement.walkTo(walkPoint);
  }

  @Inject
  public CraftBloodRunes(EssenceLevelHelper levelHelper, SquireZeahRunecrafter runecrafter) {
    this.levelHelper = levelHelper;
    this.runecrafter = runecrafter;
  }
  public boolean run() {
    if (this.runecrafter.isActive() && shouldCraft()) {
      TileObject altar = findNearestAltar();
      if (altar == null) {
        walkToAltar();
      } else {
        interactWithObject(altar);
      }
      // Reports true after acting, whether by walking or by interacting; the false path means the
      // runecrafter is inactive or no crafting condition holds.
      return (constants[1] != 0);
    }
    return (constants[0] != 0);
  }

  private static boolean isNotNull(Object object) {
    return (object != null);
  }

  private boolean canCraft() {
    int[] ids = new int[constants[1]];
    ids[constants[0]] = constants[2];

    // All three must hold: item 13445 absent, getRemaining() equal to getLevel(), and a full
    // inventory. CreateDarkEssence requires a full inventory that does contain 13445, so the two
    // conditions exclude each other.
    return !Inventory.contains(ids) &&
      isEqual(this.levelHelper.getRemaining(), this.levelHelper.getLevel()) &&
      Inventory.isFull();
  }

  private void interactWithObject(TileObject object) {
    object.interact(interactActions[constants[0]]);
  }

  private static void initStrings() {
    interactActions = new String[constants[1]];
    interactActions[constants[0]] = decodeString("", "");
  }

  private boolean hasCraftingItems() {
    // Outside the area, or with item 13446 present, this returns false; inside the area it is true
    // only if item 7938 is carried.
    if (area.contains(Players.getLocal())) {
      int[] ids = new int[constants[1]];
      ids[constants[0]] = constants[3];
      if (!Inventory.contains(ids)) {

        int[] fragmentIds = new int[constants[1]];
        fragmentIds[constants[0]] = constants[4];
        return Inventory.contains(fragmentIds);
      }
    }
    return (constants[0] != 0);
  }

  // True when canCraft() or hasCraftingItems() holds.
  private boolean shouldCraft() {
    if (!canCraft() && !hasCraftingItems())
    {
      return (constants[0] != 0);
    }
    return (constants[1] != 0);
  }

  // Base64-decodes the text, then XORs it with the repeating key.
  private static String decodeString(String encoded, String key) {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder decoded = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = constants[0];
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    // The key index advances with every character, so the key repeats cyclically. With a
    // three-character key, characters 0, 3 and 6 all use key character 0.
    for (int i = constants[0]; isLess(i, length); i++) {
      decoded.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
      keyIndex++;
    }
    return String.valueOf(decoded);
  }
}
