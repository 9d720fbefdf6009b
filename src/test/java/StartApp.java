/*
 * Runs the app by hand once. The subscriber ID is set on Robolectric's shadow TelephonyManager
 * before HTMPActivity is built, because start-up chooses the carrier channel from it. The main
 * looper is then drained, so work posted during start-up runs before the purchase.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.privirix.son.ChargeDelegate;
import com.privirix.son.HTMPActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric starts the app from its manifest on a device whose SIM IMSI is -Dimsi (none:
 * no SIM), then, in the Unity scripts' place, buys -Dsku and prints the log.
 * Run with: mvn -q test -Dtest=StartApp -Drobolectric.logging=stdout -Dimsi=460001234567890 -Dsku=Coin400
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("started " + app.getClass().getName() + ", IMSI " + System.getProperty("imsi", "none (no SIM)"));
        // With no -Dimsi, getProperty gives null, so no subscriber ID is set and the app takes its
        // no-SIM path.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(System.getProperty("imsi"));
        Robolectric.buildActivity(HTMPActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        ChargeDelegate.Charge3rd(System.getProperty("sku", "Coin400"), "order-" + System.currentTimeMillis(), 1);
        // Draining again delivers answers posted to the main thread, so the toast and dialog below
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog gives null when no dialog was shown, for example when a SIM was set
        // and no carrier picker opened.
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " " + Arrays.toString(shadowOf(dialog).getItems()));
        }
    }
}
