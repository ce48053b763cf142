/*
 * A solid-coloured view whose TextView overlay tracks two pieces of state: the pause flag and the
 * last billing result. setGamePause and onBillingResult each store their value and then call
 * showState, which rebuilds the whole overlay text from both. The view never adds overlayView to a
 * layout itself, so its owner must place it.
 */
package app.main;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.billing.ResultListener;

/**
 * The game's view. Its art is a plain placeholder: one solid colour. The overlay shows whether the
 * game is paused and the last billing result; a tap on the game resumes it.
 */
public class GameView extends View implements ResultListener {
    public static int designWidth;
    public static int designHeight;
    public static float scaleX = 1.0F;
    public static float scaleY = 1.0F;

    public TextView overlayView;
    boolean gamePause = false;
    boolean backStage = false;
    private String billingResult = "";

    public GameView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0, 96, 48));
        overlayView = new TextView(context);
        overlayView.setTextColor(Color.WHITE);
        overlayView.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // The size is read from scaleY once, when the view is built: 24 px at the default 1.0, and
        // a later change to scaleY does not resize the text.
        overlayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * scaleY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setGamePause(false);
            }
        });
        showState();
    }

    /**
     * While in back stage the game is not on screen.
     */
    public void setBackStage(boolean backStage) {
        this.backStage = backStage;
    }

    public void setGamePause(boolean pause) {
        gamePause = pause;
        showState();
    }

    @Override
    public void onBillingResult(boolean success) {
        // The leading newline puts the result on a second line under the pause state, and the
        // initial empty value shows no second line at all.
        billingResult = success ? "\n计费成功" : "\n计费失败";
        showState();
    }

    private void showState() {
        overlayView.setText((gamePause ? "已暂停，点击继续" : "游戏中") + billingResult);
    }
}
