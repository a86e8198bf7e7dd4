package net.caltebex.ssox;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "caltebex.ssox.app.pro";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "ssoxpro";
    public static final int VERSION_CODE = 93;
    public static final String VERSION_NAME = "11.3.3";
    public static final boolean SECURE = true;
}
