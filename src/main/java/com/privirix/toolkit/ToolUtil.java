/*
 * Reads one value from the application's manifest meta-data through Unity's current activity and
 * returns it as a string, or null when the key is absent or any lookup step throws.
 */
package com.privirix.toolkit;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class ToolUtil {

    public static String FindManifestData(String name) {
        try {
            Activity curr = UnityPlayer.currentActivity;
            ApplicationInfo ai = curr.getPackageManager().getApplicationInfo(curr.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle throws here and is caught, so it also yields null.
            if(ai.metaData.containsKey(name)) {
                return ai.metaData.get(name).toString();
            }
        }
        catch (Exception e) {
            Log.i("naver", e.getMessage());
            Log.i("naver", e.toString());
        }
        return null;
    }

}
