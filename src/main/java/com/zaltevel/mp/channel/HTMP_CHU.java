/*
 * Channel that pays through the dcLoader Utils singleton, whose SDK is initialized in
 * HTMPApplication rather than here. doPay looks up the billing point for the amount and passes its
 * pay code with a field listener, which maps the result flag onto the listener stored by the base
 * doPay; pause and resume are forwarded to Utils.
 */
package com.zaltevel.mp.channel;

import android.content.Context;

import com.zaltevel.mp.common.HTMPLog;
import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPBilling;
import com.zaltevel.mp.model.HTMPError;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;
import com.unicom.dcLoader.Utils;

public class HTMP_CHU extends HTMPBaseChannel {
	private Utils.UnipayPayResultListener mPayResultListener = new Utils.UnipayPayResultListener() {
		@Override
		public void PayResult(final String paycode, final int flag, final int flag2, final String error) {
			HTMPLog.d("paycode=" + paycode + "\tflag=" + flag + "\tflag2=" + flag2 + "\terror=" + error);
			
			// 1：成功，2：失败，3：取消
			switch (flag) {
			case 1:
				if(mPayListener != null)
					mPayListener.onHTPayCompleted();
				break;
			case 2:
				if(mPayListener != null)
					mPayListener.onHTPayFailed(HTMPError.getPayFailedError());
				break;
			case 3:
				if(mPayListener != null)
					mPayListener.onHTPayFailed(HTMPError.getPayCancelError());
				break;
			default:
				if(mPayListener != null)
					mPayListener.onHTPayFailed(HTMPError.getCustomError(error));
				break;
			}
		}
	};

	@Override
	public void init(Context context, HTMPSDKInfo sdkInfo) {
		super.init(context, sdkInfo);
		
	}
	
	@Override
	public void onPause() {
		super.onPause();	
		Utils.getInstances().onPause(mContext);
	}

	@Override
	public void onResume() {
		super.onResume();
		Utils.getInstances().onResume(mContext);
	}
	
	@Override
	public void doPay(HTMPPayInfo payInfo, HTMPPayListener listener) {
		super.doPay(payInfo, listener);
		
		HTMPBilling billing = getBilling(mPayInfo.amount);
		if(billing != null){
			Utils.getInstances().pay(mContext, billing.payCode, mPayResultListener);
		}else{
			HTMPLog.e("没有" + payInfo.amount + "金额的计费点");
		}
	}
}
