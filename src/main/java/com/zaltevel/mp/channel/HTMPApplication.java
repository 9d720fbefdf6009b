package com.zaltevel.mp.channel;

import android.app.Application;

import com.zaltevel.mp.common.HTMPLog;
import com.unicom.dcLoader.Utils;

/**
 * 应用程序
 */
public class HTMPApplication extends Application {

	@Override
	public void onCreate() {
		// Results from this app-level listener are only logged; per-order results go to the
		// listener HTMP_CHU passes to pay.
		super.onCreate();

		/**联通沃商店*/
		Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String arg0, int arg1, int arg2, String arg3) {
				HTMPLog.d("PayResult arg0=" + arg0 + "\targ1=" + arg1 + "\targ2=" + arg2 + "\targ3=" + arg3);
			}
		});
	}
}
