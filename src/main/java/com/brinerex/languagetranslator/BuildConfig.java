package com.brinerex.languagetranslator;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.brinerex.languagetranslator";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.7";
}
