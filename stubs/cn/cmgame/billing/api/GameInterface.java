package cn.cmgame.billing.api;

/**
 * Stand-in for the carrier's game billing SDK, which no package registry serves. It holds only
 * the two callback types that the game implements.
 */
public class GameInterface {

    public interface GameExitCallback {
        void onCancelExit();

        void onConfirmExit();
    }

    public interface IPayCallback {
        void onResult(int resultCode, String payCode, Object extra);
    }
}
