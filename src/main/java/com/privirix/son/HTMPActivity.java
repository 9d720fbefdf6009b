/*
 * Unity's player activity, extended so the HTMP payment SDK is initialised once the activity is
 * created, with this activity as its context, and is told of every resume and pause.
 */
package com.privirix.son;

import android.os.Bundle;

import com.zaltevel.mp.api.HTMobilePayment;
import com.unity3d.player.UnityPlayerActivity;

public class HTMPActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HTMPCenter.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HTMobilePayment.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HTMobilePayment.getInstance().onPause();
    }
}
