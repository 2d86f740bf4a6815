package com.sy277.app;

/**
 * Build settings, set by the Application of each build (MasterApp) at start.
 */
public class AppBuildConfig {
    public static String WX_APP_ID = "";
    public static String QQ_APP_ID = "";
    public static String APP_UPDATE_ID = "";
    public static boolean IS_PACKAGE_STORE;
    public static boolean DEBUG;
    public static boolean IS_REMOVE_P99;
    public static boolean IS_PACKAGE_VIVO;
    public static String APPLICATION_ID = "";
    public static boolean IS_GLOBAL_APP;
    public static int VERSION_CODE;
    public static String VERSION_NAME = "";
    public static boolean MILU;
    public static boolean UMLINK;
    /** false for custom (ZDY) builds, which sell fewer membership plans */
    public static boolean NOT_ZDY_APP = true;
}
