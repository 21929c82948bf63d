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
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining Essence Blocks")
public class EssenceMiner extends Task {
   private final EssenceLevelHelper levelHelper;
   private final SquireZeahRunecrafter runecrafter;
   private static final WorldPoint MINE_POINT;
   private static final WorldPoint SHORTCUT_POINT;
   private static final WorldArea PROCESSING_AREA;
   private static final WorldArea UPPER_AREA;
   // Interaction actions, stored encrypted and decrypted when the class loads
   private static String[] STRINGS;
   private static int[] NUMBERS;

   private static boolean isPresent(Object object) {
      return object != null;
   }

   // True while standing in the processing area carrying essence fragments or blocks
   private boolean isCarryingEssenceInProcessingArea() {
      if (!PROCESSING_AREA.contains(Players.getLocal())) {
         return false;
      }
      return Inventory.contains(new int[]{NUMBERS[2]}) || Inventory.contains(new int[]{NUMBERS[3]});
   }

   private void useShortcut() {
      TileObject shortcut = TileObjects.getNearest(new int[]{NUMBERS[6]});
      if (isPresent(shortcut)) {
         shortcut.interact(STRINGS[1]);
      } else {
         Movement.walkTo(SHORTCUT_POINT);
      }
   }

   private boolean isInventoryFull() {
      return Inventory.isFull();
   }

   private boolean isFarFromMine() {
      return MINE_POINT.distanceTo(Players.getLocal().getWorldLocation()) > NUMBERS[5];
   }

   private void walkToMine() {
      // The shortcut is used only beyond NUMBERS[5] (20) tiles from the mine and inside the upper
      // area; otherwise walk straight to the mine.
      if (this.isFarFromMine() && UPPER_AREA.contains(Players.getLocal())) {
         this.useShortcut();
      } else {
         Movement.walkTo(MINE_POINT);
      }
   }

   private void mine() {
      TileObject block = this.findBlock();
      if (isPresent(block)) {
         this.mineBlock(block);
      } else {
         this.walkToMine();
      }
   }

   private TileObject findBlock() {
      TileObject block = TileObjects.getNearest(
         o -> isSame(o.getActualId(), NUMBERS[7]) && o.distanceTo(Players.getLocal().getWorldLocation()) <= NUMBERS[8]
      );
      // Only the nearest match within NUMBERS[8] (10) tiles counts, and if it is not interactable
      // the result is null, which sends the player walking to the mine.
      return isPresent(block) && Reachable.isInteractable(block) ? block : null;
   }

   private static boolean isSame(int first, int second) {
      return first == second;
   }

   private boolean isGoalReached() {
      return this.levelHelper.getRemaining() == this.levelHelper.getLevel() && Inventory.isFull();
   }

   @Inject
   public EssenceMiner(EssenceLevelHelper levelHelper, SquireZeahRunecrafter runecrafter) {
      this.levelHelper = levelHelper;
      this.runecrafter = runecrafter;
   }

   private boolean isDisabled() {
      return !this.runecrafter.isActive();
   }

   private boolean shouldSkip() {
      // When any of these holds, run returns false without acting.
      return this.isDisabled() || this.isCarryingEssenceInProcessingArea() || this.isInventoryFull() || this.isGoalReached();
   }

   // Only clicks the block while the player is idle
   private void mineBlock(TileObject block) {
      if (isSame(Players.getLocal().getAnimation(), NUMBERS[4])) {
         block.interact(STRINGS[0]);
      }
   }

   @Override
   public boolean run() {
      if (this.shouldSkip()) {
         return false;
      }
      this.mine();
      return true;
   }

   static {
      // initNumbers must run first: both decrypt methods read NUMBERS[19] and NUMBERS[20], and
      // every point and area below is built from NUMBERS.
      initNumbers();
      initStrings();
      // MINE_POINT and SHORTCUT_POINT share x and plane and differ only in y.
      MINE_POINT = new WorldPoint(NUMBERS[9], NUMBERS[10], NUMBERS[0]);
      SHORTCUT_POINT = new WorldPoint(NUMBERS[9], NUMBERS[11], NUMBERS[0]);
      // WorldArea takes x, y, width, height and plane, so both areas share height NUMBERS[15] (17)
      // and plane NUMBERS[0].
      PROCESSING_AREA = new WorldArea(NUMBERS[12], NUMBERS[13], NUMBERS[14], NUMBERS[15], NUMBERS[0]);
      UPPER_AREA = new WorldArea(NUMBERS[16], NUMBERS[17], NUMBERS[18], NUMBERS[15], NUMBERS[0]);
   }

   private static void initNumbers() {
      NUMBERS = new int[21];
      NUMBERS[0] = 0;
      NUMBERS[1] = 1;
      NUMBERS[2] = 7938;
      NUMBERS[3] = 13446;
      NUMBERS[4] = -1;
      NUMBERS[5] = 20;
      NUMBERS[6] = 34741;
      NUMBERS[7] = 8975;
      NUMBERS[8] = 10;
      NUMBERS[9] = 1761;
      NUMBERS[10] = 3852;
      NUMBERS[11] = 3875;
      NUMBERS[12] = 1710;
      NUMBERS[13] = 3821;
      NUMBERS[14] = 18;
      NUMBERS[15] = 17;
      NUMBERS[16] = 1708;
      NUMBERS[17] = 3871;
      NUMBERS[18] = 55;
      NUMBERS[19] = 2;
      NUMBERS[20] = 8;
   }

   private static void initStrings() {
      STRINGS = new String[2];
      STRINGS[0] = decryptBlowfish("7LNHV0qoaO4=", "bcQue");
      STRINGS[1] = decryptDes("WBBzmiUoK2o=", "fkwAJ");
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first NUMBERS[20] (8)
         // bytes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), NUMBERS[20]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // NUMBERS[19] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(NUMBERS[19], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptBlowfish(String encrypted, String key) {
      try {
         // Blowfish accepts the whole 16-byte MD5 digest as its key, so nothing is cut here.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(NUMBERS[19], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }
}
