/*
 * Sets up the game's single activity. It publishes itself in a static field, records screen scale
 * factors for GameView and builds the view hierarchy. It then initialises billing in order:
 * SimBilling with the GameView as its result listener, then MiguSdk and MiguAgent. Window focus
 * changes pause and resume both the game view and BillingLifecycle.billing. Destroying the
 * activity kills the whole process.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.billing.BillingLifecycle;
import app.billing.SimBilling;

import com.cyraren.billing.ui.DialogAgent;
import com.cyraren.migu.util.MiguAgent;
import com.migu.sdk.api.MiguSdk;

public class MainActivity extends Activity {
    public static MainActivity instance;
    public AudioManager audioManager;
    public GameView gameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, because BillingLifecycle.attach and SimBilling read the
        // activity through this static.
        instance = this;
        BillingLifecycle.attach(instance);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        GameView.designWidth = 480;
        GameView.designHeight = 800;
        // scaleY divides the screen height by 480 and scaleX the width by 800; on a 1280x720
        // display that gives scaleX 1.6 and scaleY 1.5.
        GameView.scaleY = dm.heightPixels / 480.0F;
        GameView.scaleX = dm.widthPixels / 800.0F;
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must stay before setContentView below, because Android rejects window feature requests
        // once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }

        gameView = new GameView(this);
        this.setContentView(gameView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = 0;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // The GameView's overlayView goes on top of the game view, centred horizontally and pinned
        // to the top edge.
        this.addContentView(gameView.overlayView, params);

        // GameView is passed as the ResultListener, so purchase results from SimBilling come back
        // to it.
        SimBilling.init(instance, gameView);
        MiguSdk.initializeApp(this);
        MiguAgent.initInstance(this);

        // Starts the two-round billing prompt at launch; if DialogAgent is not initialised yet, it
        // retries every second.
        DialogAgent.showCustomActionBilling(MainActivity.this, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the process outright once the activity is destroyed, so static state such as
        // instance does not carry into the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            System.out.println("获取焦点");
            gameView.setBackStage(false);
            // Regaining focus clears the background flag and resumes billing. Losing focus pauses
            // the game first, then billing, and then marks the game as in the background.
            BillingLifecycle.billing.onResume();
        } else {
            System.out.println("失去焦点");
            gameView.setGamePause(true);
            BillingLifecycle.billing.onPause();
            gameView.setBackStage(true);
        }
    }
}
