package com.alrino.blinklibrary.api;

/**
 * Intermediate class to hold two flags as primary and secondary flags
 */
public class FlagHolder {
  public int primaryFlag;
  public int secondaryFlag;

  public int combinedFlags() {
    // Example: primary 0x1 and secondary 0x4 give 0x5.
    return primaryFlag | secondaryFlag;
  }

  // Type 1 clears the secondary flag, any other type the primary one
  public void clearFlag(int type) {
    if (type == 1) {
      secondaryFlag = 0;
    } else {
      primaryFlag = 0;
    }
  }
}
