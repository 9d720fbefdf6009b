/*
 * Channel that pays through EgamePay: init initializes the SDK with the stored context, and doPay
 * maps the requested amount to a billing point and passes its pay code and name to EgamePay.pay.
 * The SDK's success, failure and cancel callbacks are forwarded to the listener saved by the base
 * doPay, with cancel reported as a failure carrying the cancel error.
 */
package com.zaltevel.mp.channel;

import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.zaltevel.mp.common.HTMPLog;
import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPBilling;
import com.zaltevel.mp.model.HTMPError;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;

import java.util.HashMap;
import java.util.Map;

public class HTMP_CHA extends HTMPBaseChannel {
	
	public void init(Context context, HTMPSDKInfo sdkInfo){
		super.init(context, sdkInfo);
		
		EgamePay.init(mContext);
	}
	
	
	public void doPay(HTMPPayInfo payInfo, HTMPPayListener listener){
		// Must run first: it stores payInfo and listener, which getBilling and the callbacks below
		// read.
		super.doPay(payInfo, listener);
		
		HTMPBilling billing = getBilling(mPayInfo.amount);
		if(billing != null){
			HashMap<String, String> params = new HashMap<String, String>();
	        params.put("toolsAlias", billing.payCode);
	        params.put("toolsDesc", billing.name);
	        EgamePay.pay(mContext, params, new EgamePayListener() {
	            /**
	             * 支付成功的回调
	             */
	            public void paySuccess(Map<String, String> params) {
	            	HTMPLog.d("支付成功，params=" + params);
	            	
	            	if(mPayListener != null)
	            		mPayListener.onHTPayCompleted();
	            }
	            /**
	             * 支付失败的回调
	             */
	            public void payFailed(Map<String, String> params, int errorCode) {
	            	HTMPLog.d("支付失败，params=" + params);
	            	
	            	if(mPayListener != null)
	            		mPayListener.onHTPayFailed(HTMPError.getPayFailedError());
	            }
	            /**
	             * 支付取消的回调
	             */
	            public void payCancel(Map<String, String> params) {
	            	HTMPLog.d("支付取消，params=" + params);

					if(mPayListener != null)
						mPayListener.onHTPayFailed(HTMPError.getPayCancelError());
	            }
	        });
		}else{
			HTMPLog.e("没有" + payInfo.amount+ "金额的计费点");
		}
	}
}
