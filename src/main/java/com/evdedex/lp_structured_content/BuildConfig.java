package com.evdedex.lp_structured_content;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.evdedex.lp_structured_content";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 266;
  public static final String VERSION_NAME = "2.6.6";
}
