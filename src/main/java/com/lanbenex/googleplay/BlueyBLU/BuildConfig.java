package com.lanbenex.googleplay.BlueyBLU;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanbenex.googleplay.BlueyBLU";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2025.5.0";
  public static final int VERSION_CODE = 5559;
}
