/*
 * Runs a self-rescheduling one-second tick. Each run calls the fragment's sync timer tick and
 * reposts itself while the fragment's sync handler is non-null. Clearing that handler ends the
 * loop after the current tick.
 */
package app.player.local;

public class ProgressUpdater implements Runnable {
    public final ChromecastPlayerFragment fragment;

    public ProgressUpdater(ChromecastPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ChromecastPlayerFragment.onSyncTimerTick(fragment);

        if (ChromecastPlayerFragment.getSyncTimerHandler(fragment) != null) {
            ChromecastPlayerFragment.getSyncTimerHandler(fragment).postDelayed(this, 1000);
        }
    }
}
