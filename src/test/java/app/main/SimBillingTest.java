/*
 * Checks SimBilling's item billing and its exit path against a launched MainActivity. Item results
 * show up both in the MiguAgent log and on the game view's overlay, so SimBilling's result must
 * reach the game view.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import app.billing.SimBilling;

import com.migu.sdk.api.SdkControl;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SimBillingTest extends AppTest {

    @Test
    public void billItemPaysItsCodeAndGameShowsResult() {
        MainActivity activity = launch();
        SimBilling.billItem(2, null, null);
        // Item 2 is billed with pay code 003, and item 9, further down, with 0010.
        assertEquals("[onBillingFinish] 003 result:2 msg:unpaid", ShadowLog.getLogsForTag("MiguAgent").get(0).msg);
        assertEquals("游戏中\n计费失败", activity.gameView.overlayView.getText().toString());

        SdkControl.setPaid(true);
        SimBilling.billItem(9, null, null);
        assertEquals("[onBillingFinish] 0010 result:1 msg:paid", ShadowLog.getLogsForTag("MiguAgent").get(1).msg);
        assertEquals("游戏中\n计费成功", activity.gameView.overlayView.getText().toString());
    }

    @Test
    public void confirmedExitEndsActivity() {
        MainActivity activity = launch();
        SimBilling.exitGame();
        AlertDialog exit = (AlertDialog) dialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers the click to its listener through a posted message, so idle(0) must
        // run it before finishing is checked.
        idle(0);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void declinedExitKeepsGameAndRequestsBillingDialogs() {
        MainActivity activity = launch();
        idle(2000);
        click(dialog(), "btn_cancel");

        SimBilling.exitGame();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(activity.isFinishing());
        // After a declined exit the billing chain starts again at step 0, two seconds later.
        idle(2000);
        Dialog billing = dialog();
        assertTrue(billing.isShowing());
        assertEquals(STEP_0, stepColor(billing));
    }
}
