package com.fenvabex.game;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenvabex.princessvacation2.game.huawei";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huaweiGameNone";
  public static final String FLAVOR_base_version = "huaweiGame";
  public static final String FLAVOR_objective_store = "none";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.4";
  public static final String APP_SCREEN_ORIENTATION = "landscape";
  public static final long BUILD_TIME = 1550653578186L;
}
