package app.player.upnext;

/**
 * Runs the keep-alive task and reschedules itself every second while the handler exists.
 */
public class TickRunnable implements Runnable {

    public final PlayerFragment playerFragment;

    public TickRunnable(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    @Override
    public void run() {
        PlayerFragment.runKeepAlive(playerFragment);
        if (PlayerFragment.getKeepAliveHandler(playerFragment) != null) {
            PlayerFragment.getKeepAliveHandler(playerFragment).postDelayed(this, 1000);
        }
    }
}
