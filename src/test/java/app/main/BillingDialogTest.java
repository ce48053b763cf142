/*
 * Checks the timing and payment behaviour of the chained billing dialogs. Payments are observed
 * through log lines under tag Tag, and paid steps through flags saved under the step index in the
 * app.main preferences. MiguSdk answers each payment at once, so results can be asserted straight
 * after a click.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.cyraren.billing.ui.DialogAgent;
import com.cyraren.migu.util.MiguAgent;
import com.migu.sdk.api.SdkControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class BillingDialogTest extends AppTest {

    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tag")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    private static SharedPreferences flags(Activity activity) {
        return activity.getSharedPreferences("app.main", Context.MODE_PRIVATE);
    }

    @Test
    public void cancelShowsNextStepAfterFiveSecondsWhileTimesRemain() {
        launch();
        // Launch schedules the first dialog two seconds out, so idle(2000) brings it on screen.
        idle(2000);
        Dialog first = dialog();
        click(first, "btn_cancel");
        assertFalse(first.isShowing());
        // At 4900 ms after the cancel the latest dialog is still the first one. The second step
        // appears only at 5000 ms.
        idle(4900);
        assertSame(first, dialog());
        idle(100);
        Dialog second = dialog();
        assertTrue(second.isShowing());
        assertEquals(STEP_1, stepColor(second));

        click(second, "btn_cancel");
        // No new dialog follows the second cancel, so the chain stops after step 1 here.
        idle(10000);
        assertSame(second, dialog());
    }

    @Test
    public void okPaysStepPriceAndUnpaidSavesNoFlag() {
        MainActivity activity = launch();
        idle(2000);
        click(dialog(), "btn_ok");
        // Step 0 asks for a price of 1000 and step 1 for 800. Both are answered with 2 (unpaid),
        // so flag "0" stays unset.
        assertTrue(logged("[1000] result:2 msg:unpaid"));
        assertFalse(flags(activity).getBoolean("0", false));

        idle(2000);
        Dialog second = dialog();
        assertTrue(second.isShowing());
        assertEquals(STEP_1, stepColor(second));
        click(second, "btn_ok");
        assertTrue(logged("[800] result:2 msg:unpaid"));
    }

    @Test
    public void paidStepIsSavedAndSkippedByLaterChains() {
        SdkControl.setPaid(true);
        MainActivity activity = launch();
        idle(2000);
        click(dialog(), "btn_ok");
        assertTrue(flags(activity).getBoolean("0", false));
        idle(2000);
        Dialog stepOne = dialog();
        click(stepOne, "btn_cancel");

        // Step 0 is flagged as paid, so this request shows nothing after 2 s. Step 1 appears only
        // once another 5 s have passed.
        DialogAgent.showCustomActionBilling(activity, 2);
        idle(2000);
        assertSame(stepOne, dialog());
        idle(5000);
        assertEquals(STEP_1, stepColor(dialog()));
    }

    @Test
    public void requestBeforeInitWithNoCountShowsOneDialogOnceInitHasRun() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogAgent.showCustomActionBilling(activity, 0);
        // Without init no dialog appears, even after five seconds. The request is held until
        // initInstance runs.
        idle(5000);
        assertNull(dialog());

        MiguAgent.initInstance(activity);
        idle(3000);
        Dialog only = dialog();
        assertEquals(STEP_0, stepColor(only));
        click(only, "btn_cancel");
        idle(10000);
        assertSame(only, dialog());
    }
}
