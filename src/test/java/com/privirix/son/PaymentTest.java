/*
 * Robolectric tests that drive the payment layer as the Unity scripts do, through
 * ChargeDelegate.Charge3rd or HTMobilePayment.doPay, and judge the outcome from the log lines
 * written by the carrier SDK stubs and UnityPlayer. Each test sets a SIM subscriber ID and starts
 * HTMPActivity so that the matching channel is built. It then primes the stub's next answer, pays,
 * and drains the main looper before it asserts. The HTMobilePayment singleton and the log are
 * reset before each test so that nothing carries over, and the listener records every outcome in
 * results.
 */
package com.privirix.son;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;
import com.zaltevel.mp.api.HTMobilePayment;
import com.zaltevel.mp.common.HTMPConsts.HTMPChannelType;
import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPError;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The payment jobs, from the app's start through the Unity-side calls to the carrier SDKs. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * These are the log tags of the carrier SDK stubs, and only lines with them count as SDK calls
     * in the start-up test.
     */
    private static final List<String> SDK_TAGS = Arrays.asList("MMPurchase", "MobileAgent", "Unipay", "EgamePay");

    /**
     * Each entry is one answer in order of arrival, either "completed" or "<code> <message>", and
     * the list size numbers the next order.
     */
    private final List<String> results = new ArrayList<>();
    private final HTMPPayListener listener = new HTMPPayListener() {
        @Override
        public void onHTPayCompleted() {
            results.add("completed");
        }

        @Override
        public void onHTPayFailed(HTMPError error) {
            results.add(error.code + " " + error.message);
        }
    };

    @Before
    public void freshPayment() throws Exception {
        // Clearing mInstance by reflection makes getInstance build a new HTMobilePayment. Without
        // this, the channel from an earlier test or case would still be in place.
        Field instance = HTMobilePayment.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowLog.clear();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The ID must be set before the activity is created, because start-up reads it to choose the
     * channel. A null ID means no SIM.
     */
    private static ActivityController<HTMPActivity> startApp(String imsi) {
        shadowOf(telephony()).setSubscriberId(imsi);
        ActivityController<HTMPActivity> app = Robolectric.buildActivity(HTMPActivity.class).create().start().resume();
        idle();
        return app;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every log line as "tag: message". */
    private static List<String> logs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines.add(item.tag + ": " + item.msg);
        }
        return lines;
    }

    private static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private void pay(int amount) {
        HTMPPayInfo payInfo = new HTMPPayInfo();
        payInfo.amount = amount;
        // The order number comes from the count of results so far, giving order-0, then order-1
        // after one answer.
        payInfo.orderNo = "order-" + results.size();
        HTMobilePayment.getInstance().doPay(payInfo, listener);
        // Draining lets an answer posted to the main thread reach the listener before the caller
        // checks results.
        idle();
    }

    @Test
    public void appStartBuildsAndLifecyclesTheDetectedCarriersChannel() throws Exception {
        String mmInit = "MMPurchase: init appId=YOUR_APP_ID appKey=YOUR_APP_KEY";
        String[][] cases = {
            {"46000", mmInit, "MobileAgent: onResume", "MobileAgent: onPause"},
            {"46002", mmInit, "MobileAgent: onResume", "MobileAgent: onPause"},
            {"46007", mmInit, "MobileAgent: onResume", "MobileAgent: onPause"},
            {"46001", "Unipay: onResume", "Unipay: onPause"},
            {"46006", "Unipay: onResume", "Unipay: onPause"},
            {"46003", "EgamePay: init"},
            {"46005", "EgamePay: init"},
        };
        for (String[] c : cases) {
            // @Before runs once per test method, so each case resets the singleton and the log
            // itself. pause() then adds the onPause calls.
            freshPayment();
            startApp(c[0] + "1234567890").pause();
            HashSet<String> sdkCalls = new HashSet<>();
            for (String line : logs()) {
                // The tag is the text before the first colon, which logs() always inserts. Lines
                // from other tags, such as HTMobilePayment, are left out.
                if (SDK_TAGS.contains(line.substring(0, line.indexOf(':')))) {
                    sdkCalls.add(line);
                }
            }
            // The check compares sets, so order and repeats are ignored. For 46001 the expected
            // set is {Unipay: onResume, Unipay: onPause}, and any MM or Egame call fails that
            // case.
            assertEquals(c[0], new HashSet<>(Arrays.asList(c).subList(1, c.length)), sdkCalls);
            // Whatever the carrier, the HTMobilePayment init and onPause markers must also appear.
            assertTrue(c[0], logs().containsAll(Arrays.asList("HTMobilePayment: init=>", "HTMobilePayment: onPause=>")));
        }
    }

    @Test
    public void purchaseBillsTheSkusBillingPointAndTellsUnityOnlyWhenPaid() throws Exception {
        startApp("460001234567890");
        // 102 counts as paid. The stub then falls back to UNPAID, which is what the second order
        // below gets.
        Purchase.answerNextOrder(102);
        ChargeDelegate.Charge3rd("Coin1200", "order-1", 1);
        idle();
        assertTrue(logs().contains("MMPurchase: order payCode=30000881692102 count=1 orderNo=order-1"));
        assertEquals(1, unity().size());
        String prefix = "3rd_sdk OnPaySuccessWithJson ";
        assertTrue(unity().get(0).startsWith(prefix));
        // After the prefix, the Unity message is JSON with exactly two keys, result and sku.
        JSONObject json = new JSONObject(unity().get(0).substring(prefix.length()));
        assertEquals(2, json.length());
        assertEquals("SUCCESS", json.getString("result"));
        assertEquals("Coin1200", json.getString("sku"));

        ShadowLog.clear();
        ChargeDelegate.Charge3rd("Coin1200", "order-2", 1);
        idle();
        assertTrue(logs().contains("MMPurchase: order payCode=30000881692102 count=1 orderNo=order-2"));
        assertTrue(unity().isEmpty());
        // An unpaid order reaches Unity not at all, and only as one error line under tag ht.
        assertEquals(1, ShadowLog.getLogsForTag("ht").stream().filter(l -> l.type == Log.ERROR).count());
    }

    @Test
    public void mobileMmTreats102And104AsPaidAndAnyOtherCodeAsItsFailure() {
        startApp("460021234567890");
        Purchase.answerNextOrder(104);
        pay(5);
        pay(5);
        // 104 is taken as paid. The second pay gets the stub's default UNPAID, reported with the
        // stub's reason text.
        assertEquals(Arrays.asList("completed", Purchase.UNPAID + " " + Purchase.getReason(Purchase.UNPAID)), results);
    }

    @Test
    public void unicomMapsFlagsToCompletedFailedCancelledOrItsOwnError() {
        startApp("460011234567890");
        Utils.getInstances().answerNextPay(1, null);
        pay(5);
        pay(5);
        Utils.getInstances().answerNextPay(3, "cancelled");
        pay(5);
        Utils.getInstances().answerNextPay(7, "sms blocked");
        pay(5);
        // Flag 1 completes. The stub's default flag 2 maps to -3 with the generic failure text,
        // and flag 3 maps to -2. An unknown flag 7 gives -4 and keeps the SDK's own error text.
        assertEquals(Arrays.asList("completed", "-3 支付失败", "-2 支付取消", "-4 sms blocked"), results);
        // Every pay, whatever its answer, bills payCode 002 for amount 5.
        assertEquals(4, ShadowLog.getLogsForTag("Unipay").stream().filter(l -> l.msg.equals("pay payCode=002")).count());
    }

    @Test
    public void telecomMapsSuccessFailureAndCancel() {
        startApp("460031234567890");
        EgamePay.answerNextPay(EgamePay.SUCCESS);
        pay(5);
        pay(5);
        EgamePay.answerNextPay(EgamePay.CANCEL);
        pay(5);
        // SUCCESS completes, the stub's default FAILED becomes -3, and CANCEL becomes -2.
        assertEquals(Arrays.asList("completed", "-3 支付失败", "-2 支付取消"), results);
        assertTrue(ShadowLog.getLogsForTag("EgamePay").get(1).msg.contains("toolsAlias=5115599"));
    }

    @Test
    public void unknownOrNullSkuBillsNothing() {
        startApp("460001234567890");
        ShadowLog.clear();
        ChargeDelegate.Charge3rd("Coin9999", "order-1", 1);
        idle();
        // Coin9999 has no price. The layer therefore looks for a billing point of amount 0, finds
        // none and logs that instead of billing.
        assertTrue(logs().contains("HTMobilePayment: 没有0金额的计费点"));
        assertTrue(ShadowLog.getLogsForTag("MMPurchase").isEmpty());
        // The one ht line is Charge3rd's record of the request, shown in full in the null case
        // below.
        assertEquals(1, ShadowLog.getLogsForTag("ht").size());

        ShadowLog.clear();
        ChargeDelegate.Charge3rd(null, "order-2", 1);
        idle();
        // A null sku stops after that record, and nothing else is logged.
        assertEquals(Arrays.asList("ht: {orderID=order-2, count=1, sku=null}"), logs());
        assertTrue(unity().isEmpty());
    }

    @Test
    public void withoutSimThePickedCarrierTakesThePaymentTwoSecondsLater() {
        startApp(null);
        Utils.getInstances().answerNextPay(1, null);
        ChargeDelegate.Charge3rd("Coin1200", "order-1", 1);
        idle();
        // With no SIM, Charge3rd opens a carrier picker instead of paying. Clicking item 1 selects
        // the Unicom channel, as the Unipay lines that follow show.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择您的运营商", shadowOf(picker).getTitle().toString());
        shadowOf(picker).clickOnItem(1);
        idle();
        assertTrue(logs().contains("HTMobilePayment: init=>"));
        // Picking a carrier initialises HTMobilePayment at once, but the pay itself is held back.
        assertTrue(ShadowLog.getLogsForTag("Unipay").stream().noneMatch(l -> l.msg.startsWith("pay")));

        // Only after 2000 ms of looper time does the delayed pay run, bill 002 and report one
        // success to Unity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(logs().contains("Unipay: pay payCode=002"));
        assertEquals(1, unity().size());
    }

    @Test
    public void unsupportedCarrierOrFailedLookupToastsTheSupportedCarriers() throws Exception {
        HTMPSDKInfo mobileOnly = new HTMPSDKInfo();
        mobileOnly.channelType = HTMPChannelType.CHL;
        shadowOf(telephony()).setSubscriberId("460011234567890");
        // The only channel is CHL while the SIM reports 46001, so no channel matches. The toast
        // then lists just that one channel's carrier.
        HTMobilePayment.getInstance().init(RuntimeEnvironment.getApplication(), Arrays.asList(mobileOnly));
        pay(5);
        assertEquals("支付失败\n①.请检查是否正确插入SIM卡\n②.本游戏目前仅支持中国移动支付", ShadowToast.getTextOfLatestToast());

        freshPayment();
        // A denied READ_PHONE_STATE makes the subscriber lookup fail. The toast then lists all
        // three carriers, and no channel pays or answers the listener.
        shadowOf(telephony()).setReadPhoneStatePermission(false);
        startApp("460011234567890");
        pay(5);
        assertEquals("支付失败\n①.请检查是否正确插入SIM卡\n②.本游戏目前仅支持中国移动、中国联通、中国电信支付", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        assertFalse(logs().contains("Unipay: pay payCode=002"));
    }
}
