/*
 * Calls the level helper's process() while its level still reads -1, and otherwise declines to
 * run.
 */
package app.mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Initialization")
public class InitializeTask extends Task {
  private static int[] constants = new int[3];
  private final EssenceLevelHelper levelHelper;

  static {
    initConstants();
  }

  public boolean run() {
    if (isNotEqual(this.levelHelper.getLevel(), constants[0])) return (constants[1] != 0);
    this.levelHelper.process();
    return (constants[2] != 0);
  }
  private static boolean isNotEqual(int first, int second) {
    return (first != second);
  }

  @Inject
  public InitializeTask(EssenceLevelHelper levelHelper) {
    this.levelHelper = levelHelper;
  }
  private static void initConstants() {
    // Masking 1 with the complements of 0x20 and 0x24 keeps 1, so this stores -1, the level value
    // that makes run() call process().
    constants[0] = -(0x1 & (0x20 ^ 0xFFFFFFFF) & (0x24 ^ 0xFFFFFFFF));
    constants[1] = 0;
    constants[2] = 1;
  }
}
