package cn.sharesdk.framework;

/**
 * Stand-in for a ShareSDK platform: share() only keeps the last params and platform name, for tests
 * to read.
 */
public class Platform {

    public static ShareParams lastShared;
    public static String lastPlatformName;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void share(ShareParams params) {
        lastPlatformName = name;
        lastShared = params;
    }

    public static class ShareParams {
    }
}
