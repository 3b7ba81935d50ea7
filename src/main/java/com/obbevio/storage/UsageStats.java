package com.obbevio.storage;

import android.os.StatFs;

import com.b.util.FileUtils;

/**
 * This class retrieves the usage stats of any given path.
 */
public class UsageStats {

  /**
   * @param total to be displayed for the given path
   * @param available to be displayed for the given path
   * @param path to calculate stats
   */
  private long total, available;
  private String path;
  private StatFs statFs;

  /**
   * Constructor
   *
   * @param path to calculate usage stats
   */
  public UsageStats(String path) {
    this.path = path;
    statFs = new StatFs(path);
    // Casting before multiplying keeps the product in long. For example, 2,000,000 blocks of 4096
    // bytes is 8,192,000,000, beyond the int range.
    total = (long) statFs.getBlockCount() * statFs.getBlockSize();
    available = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
  }

  /**
   * @return the total of bytes of the given path
   */
  public long getTotal() {
    return total;
  }

  /**
   * @return the available bytes of the given path
   */
  public long getAvailable() {
    return available;
  }

  /**
   * @return the used space on the given path
   */
  public long getUsed() {
    return total - available;
  }

  /**
   * @return the percentage of free space for given path.
   */
  public int getPercentFree() {
    // A zero total is set to 1 to avoid dividing by zero; getTotal then returns 1.
    if (total == 0) {
      total = 1;
    }
    // Truncated percentage of available space, e.g. 250 available of 1000 gives 25. formatUsage
    // prints it as the free percentage.
    return (int) ((available * 100) / total);
  }

  /**
   * Formats stats for given path.
   *
   * @return used, total and free space with the free percentage for given path
   */
  public String formatUsage() {
    // Sizes are formatted with at most two decimals, e.g. used / total used, free (percent%).
    return String.format("%s / %s used, %s free (%s%%)",
        FileUtils.formatSizeWithPattern(getUsed(), "#.##"),
        FileUtils.formatSizeWithPattern(getTotal(), "#.##"),
        FileUtils.formatSizeWithPattern(getAvailable(), "#.##"), getPercentFree());
  }

  @Override
  public String toString() {
    return String.format("%s\n%s / %s used\n%s free (%s%%)", path,
        FileUtils.formatSizeWithPattern(getUsed(), "#.##"),
        FileUtils.formatSizeWithPattern(getTotal(), "#.##"),
        FileUtils.formatSizeWithPattern(getAvailable(), "#.##"), getPercentFree());
  }

}
