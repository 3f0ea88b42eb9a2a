package com.talbeto.medievaldynasty;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talbeto.medievaldynasty.Xiaomi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Xiaomi";
  public static final int VERSION_CODE = 45103;
  public static final String VERSION_NAME = "3.0.5.0";
}
