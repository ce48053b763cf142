/*
 * Base for the Robolectric tests. Before each test it resets DialogAgent's statics by reflection
 * and clears MiguSdk's paid switch. Subclasses then launch MainActivity, advance the main looper's
 * clock and find dialog views by resource name. Delayed work runs only when idle advances the
 * looper, so each test controls exactly when timed dialogs appear.
 */
package app.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.cyraren.billing.ui.DialogAgent;
import com.migu.sdk.api.SdkControl;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts each test as a new process would: the billing statics as they are before any launch.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The background colours of the art for steps 0 and 1. */
    static final int STEP_0 = 0xFFF2D58C;
    static final int STEP_1 = 0xFF9CC8EE;

    ActivityController<MainActivity> controller;

    @Before
    public void newProcess() throws Exception {
        // getDeclaredField throws NoSuchFieldException if a field is renamed, so every test would
        // then fail in setup.
        setStatic(DialogAgent.class, "instance", null);
        setStatic(DialogAgent.class, "imgIndex", 0);
        setStatic(DialogAgent.class, "times", 1);
        SdkControl.setPaid(false);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    MainActivity launch() {
        // setup takes the activity through create, start and resume before returning. controller
        // is kept so that tests can drive later lifecycle steps.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static View view(Dialog dialog, String name) {
        // getIdentifier returns 0 for an unknown name.
        int id = dialog.getContext().getResources().getIdentifier(name, "id", "app.main");
        return dialog.findViewById(id);
    }

    /** The colour at the centre of the dialog's background art, which differs for each step. */
    static int stepColor(Dialog dialog) {
        Bitmap bg = ((BitmapDrawable) view(dialog, "background").getBackground()).getBitmap();
        return bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2);
    }

    static void click(Dialog dialog, String button) {
        view(dialog, button).performClick();
    }
}
