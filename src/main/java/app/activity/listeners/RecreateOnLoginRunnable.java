/*
 * Recreates the activity held by a LoginStateListener; that listener posts it through
 * runOnUiThread.
 */
package app.activity.listeners;

public class RecreateOnLoginRunnable
        implements Runnable {

    public final LoginStateListener loginStateListener;

    public RecreateOnLoginRunnable(LoginStateListener loginStateListener) {
        this.loginStateListener = loginStateListener;
    }

    @Override
    public void run() {
        loginStateListener.activity.recreate();
    }
}
