/*
 * Application subclass whose onCreate initializes the dcLoader Utils SDK once per process,
 * registering a listener that only logs each payment result it receives.
 */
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
		super.onCreate();

		/**联通沃商店*/
		Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String paycode, int flag, int flag2, String error) {
				HTMPLog.d("PayResult paycode=" + paycode + "\tflag=" + flag + "\tflag2=" + flag2 + "\terror=" + error);
			}
		});
	}
}
