/*
 * Bridges in-app charges between Unity and the HTMP payment layer: Charge3rd packs a product id,
 * order id and count into a string map for HTMPCenter.mobilePayment, and OnChargeResult turns a
 * result map back into JSON for Unity.
 */
package com.privirix.son;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ChargeDelegate {

    public static void Init() {
    }

    public static void Charge3rd(String productId, String orderId, int count) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sku", productId); // 购买商品 productId
        paramsMap.put("orderID", orderId);
        paramsMap.put("count", String.valueOf(count));
        HTMPCenter.mobilePayment(paramsMap);
    }

    public static void OnChargeResult(Map<String, String> json) {
        JSONObject jo = new JSONObject();
        try {
            Set<String> keys = json.keySet();
            for(String key : keys) {
                jo.put(key, json.get(key));
            }
        } catch(Exception e) {
            Log.e("ChargeDelegate", e.getMessage(), e);
        }
        // Sent even if the copy failed partway, so Unity may receive an incomplete or empty JSON
        // object.
        UnityPlayer.UnitySendMessage("3rd_sdk", "OnPaySuccessWithJson", jo.toString());
    }
}
