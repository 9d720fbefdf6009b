/*
 * Forwards WeChat's reply as errcode=<code> to Unity's 3rd_sdk object, and uses -1 when the Intent
 * has no error-code extra.
 */
package com.privirix.www.wechat.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The Activity that WeChat starts in the game's package to hand back its reply; the reply's error
 * code is passed on to the game as WXShare does.
 */
public class WXEntryActivityBase extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int code = getIntent().getIntExtra("_wxapi_baseresp_errcode", -1);
        UnityPlayer.UnitySendMessage("3rd_sdk", "OnWeChatResp", "errcode=" + code);
        // It finishes at once and sets no layout, so it never stays on screen.
        finish();
    }
}
