package app.activity.listeners;

/**
 * Shows the details of an error page's error (from the affiliate errors) in a dialog; its button
 * leaves a deeplinked screen.
 */
public class ErrorDialogRunnable
        implements Runnable {

    public final MoreInfoClickListener clickListener;
    public final String message;

    public ErrorDialogRunnable(MoreInfoClickListener clickListener, String message) {
        this.clickListener = clickListener;
        this.message = message;
    }

    @Override
    public void run() {
        clickListener.errorPageRunnable.activity.showMessageDialog(message, null,
                clickListener.errorPageRunnable.activity.getString(android.R.string.ok), null,
                new NestedDeeplinkDialogClickListener(this), null);
    }
}
