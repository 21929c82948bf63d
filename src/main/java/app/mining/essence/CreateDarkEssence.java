/*
 * Handles the dark essence step when the runecrafter is active and a full inventory holds item
 * 13445. In that case it interacts with the nearest object of id 27979 within five tiles of the
 * player. If no such object is found, it walks toward a fixed point, but only when the movement
 * API reports walking is needed. Static setup fills the constants table before decrypting the
 * action string and deriving the search range and walk point from it.
 */
package app.mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Creating Dark Essence")
public class CreateDarkEssence
  extends Task {
  private static String[] interactActions;
  private static final int searchRange;
  private static final WorldPoint walkPoint;
  private static int[] constants;

  static {
    initConstants();
    initStrings();
    // constants[3] works out to 5 (0x8F XOR 0x8A), the tile radius used by findNearestAltar.
    searchRange = constants[3];
    // x is 1718, from masking 0x1EF7 with the complement of 0x1841; y is 3882 and the plane is 0.
    walkPoint = new WorldPoint(constants[5], constants[6],
        constants[0]);
  }

  private final SquireZeahRunecrafter runecrafter;

  private static String decryptString(String encrypted, String key) {
    try {
      // The key is hashed, then the digest is cut or padded to the 8 bytes given by constants[7],
      // the key length DES takes.
      SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
            .digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // constants[8] is 2, the value of Cipher.DECRYPT_MODE.
      cipher.init(constants[8], secretKeySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(
              encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      // A failure in hashing, key setup or decryption is printed and becomes a null return, which
      // initStrings stores as the action name.
      return null;
    }
  }

  private boolean hasFullInventoryWithItem() {
    if (Inventory.isFull()) {
      int[] ids = new int[constants[1]];
      ids[constants[0]] = constants[2];
      return Inventory.contains(ids);
    }

    // False whenever the inventory is not full, whatever it holds.
    return (constants[0] != 0);
  }

  private void walkIfNeeded() {
    if (Movement.shouldWalk())
      Movement.walkTo(walkPoint);
  }

  @Inject
  public CreateDarkEssence(SquireZeahRunecrafter runecrafter) {
    this.runecrafter = runecrafter;
  }

  private void interactWithTarget() {
    TileObject target = findNearestAltar();
    if (isNotNull(target)) {
      target.interact(interactActions[constants[0]]);
    } else {
      // Reached only when no matching object is in range, and it walks only if
      // Movement.shouldWalk() returns true, so a pass can end with no action.
      walkIfNeeded();
    }
  }

  private static void initStrings() {
    interactActions = new String[constants[1]];
    interactActions[constants[0]] = decryptString("", "");
  }

  public boolean run() {
    if (this.runecrafter.isActive() && hasFullInventoryWithItem()) {
      interactWithTarget();
      return (constants[1] != 0);
    }
    return (constants[0] != 0);
  }

  private TileObject findNearestAltar() {
    return TileObjects.getNearest(object -> {
          // Both tests must hold: distance to the local player at most searchRange, which is 5,
          // and an object id equal to constants[4]. A distance of exactly 5 still matches.
          if (isAtMost(object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), searchRange)
            && isEqual(object.getId(), constants[4])) {
            return (constants[1] != 0);
          }
          return (constants[0] != 0);
        });
  }

  private static boolean isEqual(int first, int second) {
    return (first == second);
  }

  private static boolean isNotNull(Object object) {
    return (object != null);
  }
  private static boolean isAtMost(int first, int second) {
    return (first <= second);
  }

  private static void initConstants() {
    constants = new int[9];
    constants[0] = ((0x73 ^ 0x4F) & (0xB3 ^ 0x8F ^ 0xFFFFFFFF));
    constants[1] = 1;
    constants[2] = 13445;
    constants[3] = (0x8F ^ 0x8A);
    constants[4] = 27979;
    constants[5] = (0x1EF7 & (0x1841 ^ 0xFFFFFFFF));
    constants[6] = 3882;
    constants[7] = 8;
    constants[8] = 2;
  }
}
