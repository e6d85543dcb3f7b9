/*
 * Reveals the showcase container when its fade-in begins. runChromecastFTUCheck leaves the
 * container INVISIBLE at alpha 0, and this listener makes it VISIBLE once the 500 ms start delay
 * has passed, so the alpha animation can be seen.
 */
package app.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.util.AppLog;

public class ShowcaseAnimatorListener extends AnimatorListenerAdapter {
    private final HomeActivityBase activity;
    private final View ftuFragmentView; // view for the chromecast showcase

    public ShowcaseAnimatorListener(final HomeActivityBase activity, final View view) {
        this.activity = activity;
        this.ftuFragmentView = view;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        HomeActivityBase.getTag(activity);
        AppLog.resume();

        ftuFragmentView.setVisibility(View.VISIBLE);
    }
}
