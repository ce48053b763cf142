/*
 * Checks MainActivity's layout, the timing of the first dialog, and pausing driven by window
 * focus. Focus loss must both pause the game and mark MiguSdk paused. Focus return clears only
 * back stage and the SDK pause, and leaves the game paused until the player taps it.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.migu.sdk.api.SdkControl;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void launchShowsGameAndFirstBillingDialog() {
        MainActivity activity = launch();
        FrameLayout content = activity.findViewById(android.R.id.content);
        assertSame(activity.gameView, content.getChildAt(0));
        assertSame(activity.gameView.overlayView, content.getChildAt(1));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.gameView.overlayView.getLayoutParams();
        // The overlay sits above the game view in the content frame, centred at the top.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, params.gravity);

        idle(1900);
        // The first billing dialog is due exactly 2000 ms after launch, not before.
        assertNull(dialog());
        idle(100);
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals(STEP_0, stepColor(dialog));
        assertNotNull(((ImageView) view(dialog, "btn_ok")).getDrawable());
        assertNotNull(((ImageView) view(dialog, "btn_cancel")).getDrawable());
    }

    @Test
    public void focusLossPausesGameAndBillingUntilTapped() {
        MainActivity activity = launch();
        GameView game = activity.gameView;

        activity.onWindowFocusChanged(false);
        assertTrue(game.gamePause);
        assertTrue(game.backStage);
        assertTrue(SdkControl.paused());

        activity.onWindowFocusChanged(true);
        assertFalse(game.backStage);
        assertFalse(SdkControl.paused());
        assertTrue(game.gamePause);
        assertEquals("已暂停，点击继续", game.overlayView.getText().toString());

        // performClick runs the view's click listener, which unpauses the game and rewrites the
        // overlay text.
        game.performClick();
        assertFalse(game.gamePause);
        assertEquals("游戏中", game.overlayView.getText().toString());
    }
}
