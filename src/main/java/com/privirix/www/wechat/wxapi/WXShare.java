/*
 * Wraps ShareSDK's Wechat and WechatMoments platforms for Unity. Init registers the app id from
 * manifest meta-data and one shared result listener, then the Share methods build ShareParams and
 * post the share to the main thread, choosing Moments when timeline is true. Init also runs
 * through the main looper, so calling it before any share keeps the queued setup ahead of the
 * queued shares. Only a completed share is reported to Unity; errors and cancels are just logged.
 */
package com.privirix.www.wechat.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class WXShare {
    /**
     * Filled by _init from the WX_AppID meta-data entry; stays empty when that key is missing.
     */
    private static String APP_ID = "";

    /**
     * Created eagerly; every static entry point forwards to this single instance.
     */
    private static WXShare instance = new WXShare();

    /**
     * Returns at once; the setup runs later on the main thread, so callers cannot assume it has
     * finished.
     */
    public static void Init() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                instance._init();
            }
        });
    }

    private void _init(){
        try {
            // If the package lookup throws, the whole setup is skipped and the outer catch only
            // logs it.
            ApplicationInfo ai = UnityPlayer.currentActivity.getPackageManager().getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_META_DATA);
            try {
                Log.i("weixin", "shareSDK delegate onCreate");
                // Initialised before any dev info is set; if this throws, the inner catch logs it
                // and no platform is configured.
                ShareSDK.initSDK(UnityPlayer.currentActivity);

                // Without WX_AppID neither platform gets dev info or a listener, yet ShareSDK
                // stays initialised.
                if(ai.metaData.containsKey("WX_AppID")) {
                    APP_ID = ai.metaData.getString("WX_AppID");
                    Log.i("weixin", "**** init app with appid is " + APP_ID);
                    // One map serves both platforms, so Wechat and WechatMoments get the same
                    // app_id.
                    HashMap<String, Object> devInfo = new HashMap<String, Object>();
                    devInfo.put("app_id", APP_ID);
                    ShareSDK.setPlatformDevInfo("WechatMoments", devInfo);
                    ShareSDK.setPlatformDevInfo("Wechat", devInfo);
                    Platform moments = ShareSDK.getPlatform("WechatMoments");
                    moments.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            Log.i("weixin", "OnResp + " + i);
                        }

                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            Log.i("weixin", "OnResp + " + i);
                            UnityPlayer.UnitySendMessage("3rd_sdk", "OnWeChatResp", "errcode=0");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            Log.i("weixin", "OnResp + " + i);
                        }
                    });
                    // Reuses the Moments listener, so a completed share on either platform
                    // triggers the same Unity message.
                    ShareSDK.getPlatform("Wechat").setPlatformActionListener(moments.getPlatformActionListener());
                }
            } catch (Exception e){
                Log.i("weixin", e.getMessage());
                Log.i("weixin", e.toString());}
        }
        catch (Exception e) {
            Log.i("weixin", e.getMessage());
            Log.i("weixin", e.toString());
        }
    }

    public static void ShareText(boolean timeline, String text) {
        instance._shareText(timeline, text);
    }

    private void _shareText(boolean timeline, String text) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setShareType(1); // text share type
        _shareOnMainLooper(timeline, sp);
    }

    public static void ShareImgBit(boolean timeline, byte[] data) {
        instance._shareImgBit(timeline, data);
    }

    private void _shareImgBit(boolean timeline, byte[] data) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Decoded on the calling thread before posting; BitmapFactory returns null for bytes it
        // cannot decode, and that null is passed on as the image.
        sp.setImageData(BitmapFactory.decodeByteArray(data, 0, data.length));
        sp.setShareType(2); // image share type
        _shareOnMainLooper(timeline, sp);
    }

    public static void ShareImgPath(boolean timeline, String path) {
        instance._shareImgPath(timeline, path);
    }

    private void _shareImgPath(boolean timeline, String path) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(path);
        sp.setShareType(2); // image share type
        _shareOnMainLooper(timeline, sp);
    }

    /**
     * timeline true targets WechatMoments and false targets Wechat; the params are shared as
     * built, after any earlier posted work such as Init's setup.
     */
    private void _shareOnMainLooper(final boolean timeline, final Platform.ShareParams sp) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ShareSDK.getPlatform(timeline ? "WechatMoments" : "Wechat").share(sp);
            }
        });
    }

    public static void ShareWebPage(boolean timeline, String path,String title,String description, byte[] data) {
        instance._shareWebPage(timeline, path, title, description, data);
    }

    /**
     * Unlike the other share paths, the bitmap decode and the whole ShareParams build happen
     * inside the posted runnable on the main thread.
     */
    private void _shareWebPage(final boolean timeline, final String path, final String title, final String description, final byte[] data) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(title);
                sp.setText(description);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                sp.setImageData(bitmap);
                sp.setShareType(4); // web page share type
                sp.setUrl(path);

                Platform platform = ShareSDK.getPlatform(timeline ? "WechatMoments" : "Wechat");
                platform.share(sp);
            }
        });
    }

    /**
     * Starts the Wechat app by package name, without going through ShareSDK.
     */
    public static void OpenWXApp()
    {
        instance._OpenWXApp();
    }

    @SuppressLint("NewApi")
    private void _OpenWXApp()
    {
        try
        {
            Context context = UnityPlayer.currentActivity;
            // Any exception from the lookup or the launch is caught and logged, so it does not
            // reach the Unity caller.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            context.startActivity(intent);
        }
        catch (Exception e) {
            Log.e("MicroMsg.SDK.WXApiImplV10", "startActivity fail, exception = " + e.getMessage());
        }
    }


}
