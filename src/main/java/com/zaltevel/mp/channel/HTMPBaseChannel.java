/*
 * Base for the payment channels: init stores the context and SDK info, and doPay stores the pay
 * info and listener. Subclasses call super first so these fields are set before they look up a
 * billing point and start a payment; the lifecycle hooks here only log.
 */
package com.zaltevel.mp.channel;

import android.content.Context;

import com.zaltevel.mp.common.HTMPLog;
import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPBilling;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;

public class HTMPBaseChannel {
	
	protected Context mContext = null;
	protected HTMPSDKInfo mSDKInfo = null;
	protected HTMPPayInfo mPayInfo = null;
	protected HTMPPayListener mPayListener = null;
	
	public void init(Context context, HTMPSDKInfo sdkInfo){
		mContext = context;
		mSDKInfo = sdkInfo;
		
		HTMPLog.d("init=>");
	}
	
	public void doPay(HTMPPayInfo payInfo, HTMPPayListener listener){
		mPayInfo = payInfo;
		mPayListener = listener;
		
		HTMPLog.d("doPay=>");
	}
	
	/**
	 * Linear scan that returns the first billing entry whose amount equals the requested one, or
	 * null when none matches or the SDK info or its list is absent or empty.
	 */
	protected HTMPBilling getBilling(int amount){
		if(mSDKInfo != null && mSDKInfo.billingList != null && mSDKInfo.billingList.size() > 0){
			for (HTMPBilling billing : mSDKInfo.billingList) {
				if(billing.amount == amount)
					return billing;
			}
		}
		
		return null;
	}
	
	
	public void onResume(){
		HTMPLog.d("onResume=>");
	}
	
	public void onPause(){
		HTMPLog.d("onPause=>");
	}
	
	public void onDestroy(){
		HTMPLog.d("onDestroy=>");
	}
	
	
}
