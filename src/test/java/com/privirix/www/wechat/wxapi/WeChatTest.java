/*
 * Robolectric tests that call WXShare and ToolUtil as static entry points, as the Unity game does,
 * after HTMPActivity has been fully set up. Outcomes are read back from the stubs' log lines.
 * ShareSDK lines show what would be shared and under which app ID, and Unity lines show what went
 * back to the game. The manifest's meta-data supplies the WeChat app ID that Init registers on
 * both platforms.
 */
package com.privirix.www.wechat.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;

import com.privirix.son.HTMPActivity;
import com.privirix.toolkit.ToolUtil;
import com.zaltevel.ygyswm.m4399.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The WeChat jobs and the manifest look-up, called as the Unity game calls them. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /**
     * The set-up activity, whose package manager and started-activity record the OpenWXApp test
     * inspects through shadows.
     */
    private Activity game;

    @Before
    public void startApp() {
        // setup() runs the whole start-up. Draining and then clearing the log leaves only each
        // test's own lines.
        game = Robolectric.buildActivity(HTMPActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
    }

    private static List<String> log(String tag) {
        // It drains the main looper first, so callbacks posted by the code under test have logged
        // before the lines are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Encodes a blank bitmap of the given size as PNG, so the share stub can report the decoded
     * image as WxH.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void findManifestDataReadsTheManifestsMetaData() {
        assertEquals("YOUR_WX_APP_ID", ToolUtil.FindManifestData("WX_AppID"));
        // A key missing from the meta-data gives null.
        assertNull(ToolUtil.FindManifestData("QQ_AppID"));
    }

    @Test
    public void wxEntryActivityPassesWeChatsReplyToUnityAndFinishes() {
        Intent reply = new Intent().putExtra("_wxapi_baseresp_errcode", -2);
        // The reply arrives as the launch Intent. create() alone is enough, because onCreate both
        // forwards the reply and finishes.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).create().get();
        assertEquals(Arrays.asList("3rd_sdk OnWeChatResp errcode=-2"), log("Unity"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void openWXAppStartsWeChatsLauncherOrLogsTheFailure() {
        WXShare.OpenWXApp();
        // No launcher is registered yet, so the start fails, and the failure is logged under the
        // tag shown.
        assertTrue(log("MicroMsg.SDK.WXApiImplV10").get(0).startsWith("startActivity fail"));

        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Registering WeChat's launcher with a MAIN/LAUNCHER filter lets the second call resolve
        // it and start it.
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(launcher, main);
        WXShare.OpenWXApp();
        assertEquals(launcher, shadowOf(game).getNextStartedActivity().getComponent());
    }

    @Test
    public void initRegistersTheManifestAppIdAndShareWebPageSharesThePage() {
        WXShare.Init();
        // Init logs initSDK, then sets the same manifest app ID on WechatMoments and then on
        // Wechat.
        assertEquals(Arrays.asList("initSDK", "WechatMoments devInfo {app_id=YOUR_WX_APP_ID}",
                "Wechat devInfo {app_id=YOUR_WX_APP_ID}"), log("ShareSDK"));

        WXShare.ShareWebPage(true, "https://example.com/game", "Title", "Description", png(4, 3));
        // Index 3 is the share, after the three Init lines. true selects WechatMoments, and a web
        // page goes out as type 4 with the 4x3 PNG as its bitmap.
        assertEquals("WechatMoments app_id=YOUR_WX_APP_ID share type=4 title=Title text=Description"
                + " url=https://example.com/game image=4x3 imagePath=null", log("ShareSDK").get(3));
        // The platform's completion callback reaches Unity as errcode=0.
        assertEquals(Arrays.asList("3rd_sdk OnWeChatResp errcode=0"), log("Unity"));
    }

    @Test
    public void shareTextImageBytesAndImagePathShareTheirContent() throws Exception {
        File image = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(png(2, 2));
        }
        WXShare.Init();
        WXShare.ShareText(false, "Hello");
        WXShare.ShareImgBit(true, png(5, 6));
        WXShare.ShareImgPath(true, image.getPath());
        String sent = "WechatMoments app_id=YOUR_WX_APP_ID share type=";
        // Text is type 1 and both image shares are type 2. Bytes travel as a bitmap, while a path
        // travels as imagePath with no bitmap.
        assertEquals(Arrays.asList(
                "Wechat app_id=YOUR_WX_APP_ID share type=1 title=null text=Hello url=null image=none imagePath=null",
                sent + "2 title=null text=null url=null image=5x6 imagePath=null",
                sent + "2 title=null text=null url=null image=none imagePath=" + image.getPath()), log("ShareSDK").subList(3, 6));
        // Each of the three shares sends one reply to Unity.
        assertEquals(3, log("Unity").size());
    }
}
