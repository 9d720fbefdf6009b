/*
 * Channel that pays through the mm.purchasesdk Purchase singleton. init sets the app id and key
 * from the SDK info and then initializes Purchase with one shared listener, each step in its own
 * try so that a failure in the first still lets the second run. doPay orders one unit of the
 * matching billing point's pay code with the caller's order number, and onBillingFinish turns the
 * result code into a completed or failed callback on the stored listener. Resume and pause are
 * forwarded to MobileAgent.
 */
package com.zaltevel.mp.channel;

import android.content.Context;

import com.chinaMobile.MobileAgent;
import com.zaltevel.mp.common.HTMPLog;
import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPBilling;
import com.zaltevel.mp.model.HTMPError;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class HTMP_CHL extends HTMPBaseChannel {

	/**
	 * Null until init runs; doPay dereferences it, so init must come first.
	 */
	private Purchase mPurchase = null;
	private OnPurchaseListener mPurchaseListener = new OnPurchaseListener() {

		@Override
		public void onUnsubscribeFinish(int code) {
			HTMPLog.d("移动MM支付取消订阅成功");
		}

		@Override
		public void onQueryFinish(int code, HashMap result) {
			HTMPLog.d("移动MM支付查询完成，" + result.toString());
		}

		@Override
		public void onInitFinish(int code) {
			HTMPLog.d("移动MM支付初始化完成");
		}

		@Override
		public void onBillingFinish(int code, HashMap result) {
			HTMPLog.d("移动MM支付记账完成，" + result);

			// 102 和 104 为订购成功的结果码
			if (code != 102 && code != 104) {
				String reason = Purchase.getReason(code);
				HTMPLog.e("订购失败，" + "reason=" + reason);

				if (mPayListener != null)
					mPayListener.onHTPayFailed(new HTMPError("" + code, reason));
			} else {
				HTMPLog.d("订购结果：" + "订购成功。");

				if (mPayListener != null)
					mPayListener.onHTPayCompleted();

			}
		}

		@Override
		public void onBeforeDownload() {
			HTMPLog.d("移动MM支付 onBeforeDownload");
		}

		@Override
		public void onBeforeApply() {
			HTMPLog.d("移动MM支付 onBeforeApply");
		}

		@Override
		public void onAfterDownload() {
			HTMPLog.d("移动MM支付 onAfterDownload");
		}

		@Override
		public void onAfterApply() {
			HTMPLog.d("移动MM支付 onAfterApply");
		}
	};

	@Override
	public void init(Context context, HTMPSDKInfo sdkInfo) {
		super.init(context, sdkInfo);

		mPurchase = Purchase.getInstance();
		try {
			mPurchase.setAppInfo(mSDKInfo.appId, mSDKInfo.appKey);
		} catch (Exception e) {
			e.printStackTrace();
			HTMPLog.e("移动MM setAppInfo 异常，error=" + e.getMessage());
		}

		try {
			mPurchase.init(mContext, mPurchaseListener);
		} catch (Exception e) {
			e.printStackTrace();
			HTMPLog.e("移动MM init 异常，error=" + e.getMessage());
		}
	}

	@Override
	public void doPay(HTMPPayInfo payInfo, HTMPPayListener listener) {
		super.doPay(payInfo, listener);

		HTMPBilling billing = getBilling(mPayInfo.amount);
		if (billing != null) {
			// Quantity is fixed at 1, and the same listener instance passed at init receives the
			// billing result.
			mPurchase.order(mContext, billing.payCode, 1, payInfo.orderNo, true, mPurchaseListener);
		} else {
			HTMPLog.e("没有" + payInfo.amount + "金额的计费点");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		MobileAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobileAgent.onPause(mContext);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
