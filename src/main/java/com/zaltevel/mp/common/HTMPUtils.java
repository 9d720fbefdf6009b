/*
 * Static helpers that pick a channel type from the SIM's subscriber id and post work to the main
 * thread of a given context.
 */
package com.zaltevel.mp.common;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class HTMPUtils {
	
	
	/**
	 * Returns None when any exception is thrown, and Unknow when the service or subscriber id is
	 * null or the prefix matches none of the listed codes.
	 */
	public static HTMPConsts.HTMPChannelType getCarrierType(Context context){
		HTMPConsts.HTMPChannelType carrierType = HTMPConsts.HTMPChannelType.None;
		
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager == null) {
				HTMPLog.i("telephonyManager is null, 未知运营商");
				carrierType = HTMPConsts.HTMPChannelType.Unknow;
			} else {

				String IMSI = telephonyManager.getSubscriberId();
				if (IMSI == null) {
					HTMPLog.i("IMSI is null, 未知运营商");
					carrierType = HTMPConsts.HTMPChannelType.Unknow;
				} else if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
					HTMPLog.i("中国移动");
					carrierType = HTMPConsts.HTMPChannelType.CHL;
				} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
					HTMPLog.i("中国联通");
					carrierType = HTMPConsts.HTMPChannelType.CHU;
				} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
					HTMPLog.i("中国电信");
					carrierType = HTMPConsts.HTMPChannelType.CHA;
				} else {
					HTMPLog.i("未知运营商");
					carrierType = HTMPConsts.HTMPChannelType.Unknow;
				}
			}
		} catch (Exception e) {
			carrierType = HTMPConsts.HTMPChannelType.None;
		}
		return carrierType;
	}
	
	/**
	 * Posts to the main looper so it can be called from any thread; context must be non-null,
	 * unlike doRunnableOnMainLooper, which checks.
	 */
	public static void doShowToast(final Context context, final String message){
		Handler mainHandler = new Handler(context.getMainLooper());
		mainHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public static void doRunnableOnMainLooper(final Context context, final Runnable run){
		if(context == null){
			HTMPLog.e("Context为空");
		}else{
			Handler mainHandler = new Handler(context.getMainLooper());
			mainHandler.post(run);
		}
	}
}
