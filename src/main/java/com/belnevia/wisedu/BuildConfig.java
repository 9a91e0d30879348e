package com.belnevia.wisedu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixsalio.cpdaily.dxb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dxb";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "1.3.0";
  public static final String AREA_ID="000";
  public static final String CHECK_VERSION_SCHOOL_ID="1120";
  public static final boolean IS_DXB=true;
}
