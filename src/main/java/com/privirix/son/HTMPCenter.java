/*
 * Configures the HTMobilePayment SDK and runs purchases for the Unity bridge. init registers three
 * channels, each with its own billing list, and must run before mobilePayment. mobilePayment turns
 * a sku into an amount, asks the SDK to pay, and on completion reports success through
 * ChargeDelegate.OnChargeResult. Failures are only logged, so Unity hears nothing when a payment
 * fails.
 */
package com.privirix.son;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.zaltevel.mp.api.HTMobilePayment;
import com.zaltevel.mp.common.HTMPConsts;
import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPBilling;
import com.zaltevel.mp.model.HTMPError;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HTMPCenter {

    /**
     * Builds one HTMPSDKInfo per channel type and hands the whole list to the SDK in a single init
     * call with the given context.
     */
    @SuppressLint("UseSparseArrays")
    public static void init(Context context) {
        List<HTMPSDKInfo> infoList = new ArrayList<>();
        // Only this channel sets an appId and appKey; the other two carry just a channel type and
        // a billing list.
        HTMPSDKInfo infoCHL = new HTMPSDKInfo();
        infoCHL.channelType = HTMPConsts.HTMPChannelType.CHL;
        infoCHL.appId = "YOUR_APP_ID";
        infoCHL.appKey = "YOUR_APP_KEY";
        List<HTMPBilling> billCHLList = new ArrayList<>();
        // Every channel list holds entries whose first argument is 6, 2, 5 or 12, the same values
        // mobilePayment assigns as amount, while the third argument differs per channel.
        billCHLList.add(new HTMPBilling(6, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "30000881692104", "\ufffd\ufffd\ufffd\ufffd\u02a3\ufffd\ufffd\u022b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd600\ufffd\ufffd\ufffd"));
        billCHLList.add(new HTMPBilling(2, "\u04bb\ufffd\ufffd\ufffd\ufffd", "30000881692101", "\ufffd\ufffd\ufffd400\ufffd\ufffd\ufffd"));
        billCHLList.add(new HTMPBilling(5, "\u04bb\ufffd\ufffd\ufffd\ufffd", "30000881692102", "\ufffd\ufffd\ufffd1200\ufffd\ufffd\ufffd"));
        billCHLList.add(new HTMPBilling(12, "\u04bb\ufffd\ufffd\u047d\ufffd\ufffd", "30000881692103", "\ufffd\ufffd\ufffd3600\ufffd\ufffd\ufffd"));
        infoCHL.billingList = billCHLList;
        infoList.add(infoCHL);

        HTMPSDKInfo infoCHU = new HTMPSDKInfo();
        infoCHU.channelType = HTMPConsts.HTMPChannelType.CHU;
        List<HTMPBilling> billCHUList = new ArrayList<>();
        billCHUList.add(new HTMPBilling(6, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "004", "\ufffd\ufffd\ufffd\ufffd\u02a3\ufffd\ufffd\u022b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd600\ufffd\ufffd\ufffd"));
        billCHUList.add(new HTMPBilling(2, "\u04bb\ufffd\ufffd\ufffd\ufffd", "001", "\ufffd\ufffd\ufffd400\ufffd\ufffd\ufffd"));
        billCHUList.add(new HTMPBilling(5, "\u04bb\ufffd\ufffd\ufffd\ufffd", "002", "\ufffd\ufffd\ufffd1200\ufffd\ufffd\ufffd"));
        billCHUList.add(new HTMPBilling(12, "\u04bb\ufffd\ufffd\u047d\ufffd\ufffd", "003", "\ufffd\ufffd\ufffd3600\ufffd\ufffd\ufffd"));
        infoCHU.billingList = billCHUList;
        infoList.add(infoCHU);

        HTMPSDKInfo infoCHA = new HTMPSDKInfo();
        infoCHA.channelType = HTMPConsts.HTMPChannelType.CHA;
        List<HTMPBilling> billCHAList = new ArrayList<>();
        billCHAList.add(new HTMPBilling(6, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "5115601", "\ufffd\ufffd\ufffd\ufffd\u02a3\ufffd\ufffd\u022b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd600\ufffd\ufffd\ufffd"));
        billCHAList.add(new HTMPBilling(2, "\u04bb\ufffd\ufffd\ufffd\ufffd", "5115598", "\ufffd\ufffd\ufffd400\ufffd\ufffd\ufffd"));
        billCHAList.add(new HTMPBilling(5, "\u04bb\ufffd\ufffd\ufffd\ufffd", "5115599", "\ufffd\ufffd\ufffd1200\ufffd\ufffd\ufffd"));
        billCHAList.add(new HTMPBilling(12, "\u04bb\ufffd\ufffd\u047d\ufffd\ufffd", "5115600", "\ufffd\ufffd\ufffd3600\ufffd\ufffd\ufffd"));
        infoCHA.billingList = billCHAList;
        infoList.add(infoCHA);

        HTMobilePayment.setLogEnable(true);
        HTMobilePayment.setDebugEnable(true);
        HTMobilePayment.getInstance().init(context, infoList);
    }

    /**
     * Expects the keys sku and orderID as put by ChargeDelegate.Charge3rd; the orderID value
     * becomes the SDK order number unchanged, even when it is null.
     */
    public static void mobilePayment(Map<String, String> paramsMap) {
        Log.i("ht", paramsMap.toString());

        // Final because the payment listener below reads it to report which sku completed.
        final String sku = paramsMap.get("sku");
        String orderId = paramsMap.get("orderID");
        // Without a sku the call returns silently: no payment starts and no result reaches Unity.
        if (sku == null) {
            return;
        }

        // map the sku to the billing amount registered in init()
        int amount = 0;
        // For example, sku Coin1200 gives amount 5; any sku not listed here leaves amount at 0,
        // which is still passed to doPay.
        if (sku.equals("Coin400")) {
            amount = 2;
        } else if (sku.equals("Coin1200")) {
            amount = 5;
        } else if (sku.equals("Coin3600")) {
            amount = 12;
        } else if (sku.equals("ActivateLevel")) {
            amount = 6;
        }

        HTMPPayInfo payInfo = new HTMPPayInfo();
        payInfo.amount = amount;
        payInfo.orderNo = orderId;
        // Only completion produces a callback to Unity; a failure is logged with the SDK's error
        // message and nothing more.
        HTMobilePayment.getInstance().doPay(payInfo, new HTMPPayListener() {
            @Override
            public void onHTPayFailed(HTMPError error) {
                Log.e("ht", "\u05a7\ufffd\ufffd\u02a7\ufffd\u0723\ufffderror=" + error.message);
            }

            @Override
            public void onHTPayCompleted() {
                Log.i("ht", "\u05a7\ufffd\ufffd\ufffd\u0279\ufffd");
                // The map carries only result and sku; ChargeDelegate turns it into JSON such as
                // {"result":"SUCCESS","sku":"Coin400"}.
                Map<String, String> customMap = new HashMap<>();
                customMap.put("result", "SUCCESS");
                customMap.put("sku", sku);
                ChargeDelegate.OnChargeResult(customMap);
            }
        });
    }
}
