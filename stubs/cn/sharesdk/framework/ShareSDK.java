// Stand-in for ShareSDK: no share service is reached. It keeps one Platform per name, with its
// developer info, and logs (tag "ShareSDK") what it is given.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
        Log.i("ShareSDK", "initSDK");
    }

    public static void setPlatformDevInfo(String name, HashMap<String, Object> devInfo) {
        getPlatform(name).devInfo = devInfo;
        Log.i("ShareSDK", name + " devInfo " + devInfo);
    }

    public static Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
