package app.player.upnext;

/**
 * Runs the keep-alive task and reschedules itself every second while the handler exists.
 */
public class TickRunnable implements Runnable {

    public final BaseVideoPlayerFragment playerFragment;

    public TickRunnable(BaseVideoPlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    @Override
    public void run() {
        playerFragment.checkKeepAlive();
        // Nulling mKeepAliveHandler stops the loop after this tick. checkKeepAlive has already run
        // once more by then.
        if (playerFragment.mKeepAliveHandler != null) {
            playerFragment.mKeepAliveHandler.postDelayed(this, 1000);
        }
    }
}
