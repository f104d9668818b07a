package jp.co.obnoto.expoapp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "jp.co.obnoto.expoapp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 14;
    public static final String VERSION_NAME = "1.6.0";
    public static final int DATA_VERSION = 4;
    public static final String PROJECT_ID = "YOUR_PROJECT_ID";
    public static final String SERVICE_CODE = "YOUR_SERVICE_CODE";
    public static final String SERVICE_PASS = "YOUR_SERVICE_PASS";
    public static final String URL_BANNER_JSON = "https://content.example/japanitweek/2016/5/bnr/banner.json";
    public static final String URL_SETTING_JSON = "https://content.example/japanitweek/2016/5/content/setting.json";
}
