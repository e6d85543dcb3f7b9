package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.auth.AppPrefs;
import app.auth.AuthManager;
import app.content.fetch.AffiliateManager;
import app.content.fetch.VideoRepository;
import app.intents.ActivityIntents;
import app.presenter.async.WorkerListener;
import app.signin.SignInBaseActivity;
import app.signin2.SignInFragmentBase;
import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.AffiliateErrors;
import com.veltavo.discoverygo.models.api.VideoStream;
import stub.api.ApiStandIn;
import stub.api.Catalogue;

/** J16, TV-provider sign-in: pick a provider, sign in through its page, watch a locked episode, sign out. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** Opens sign-in, picks the provider from the list and signs in on its page in the WebView. */
    static SignInBaseActivity signIn(AppHarness app, String provider) {
        SignInBaseActivity signIn = (SignInBaseActivity) app.launch(ActivityIntents.getSignInIntent(app.app));
        pick(app, signIn, provider);

        WebView web = signIn.mSignInWebViewFragment.getWebView();
        String authorize = shadowOf(web).getLastLoadedUrl();
        assertTrue(authorize, authorize.startsWith(app.api.baseUrl() + "auth/authorize?affiliate="));
        assertTrue(signIn.isSignInWebViewVisible());
        // the provider's form in the WebView (which sends the '|' of the network codes encoded)
        // redirects to the app's redirect URI with #access_token=...
        String redirect = app.api.providerSignIn(authorize.replace("|", "%7C"), "viewer", "secret");
        shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
        app.idle();
        return signIn;
    }

    /** The sign-in screen's list of providers, once the providers are in. */
    static SignInFragmentBase providerList(AppHarness app, SignInBaseActivity signIn) {
        SignInFragmentBase list = (SignInFragmentBase) signIn.getSupportFragmentManager().findFragmentById(R.id.container_sign_in_affiliates);
        app.waitFor("the providers", () -> list.mAffiliateByNameAdapter != null && list.mAffiliateByNameAdapter.getItems() != null
                && !list.mAffiliateByNameAdapter.getItems().isEmpty());
        return list;
    }

    /** Taps the provider's row in the list of providers (scrolled to it). */
    static void pick(AppHarness app, SignInBaseActivity signIn, String provider) {
        SignInFragmentBase list = providerList(app, signIn);
        List<Affiliate> providers = list.mAffiliateByNameAdapter.getItems();
        int row = providers.indexOf(providers.stream().filter(a -> a != null && provider.equals(a.getName())).findFirst().get());
        list.mAffiliatesByNameRecyclerView.scrollToPosition(row); // the header of preferred providers holds the list's first slot
        app.waitFor("the provider " + provider, () -> app.findText(signIn, provider) != null);
        app.click((View) app.findText(signIn, provider).getParent());
    }

    @Test
    public void signsInWithAProviderWatchesALockedEpisodeAndSignsOut() {
        Activity host = app.start();
        SignInBaseActivity signIn = signIn(app, "Cable One Plus");

        AuthManager auth = AuthManager.getInstance();
        assertTrue(auth.isAuthenticated());
        assertEquals("aff-cable", auth.getEntitlementToken().getAffiliateId());
        assertTrue(AppPrefs.isUserAuthenticated(app.app));
        assertEquals("aff-cable", AppPrefs.getLastLoggedInAffiliate(app.app).getId());
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());

        // a locked episode (a sign-in network) now streams with the token the app keeps
        Catalogue.Vid locked = app.api.catalogue.videos.stream().filter(v -> v.authenticated).findFirst().get();
        AtomicReference<Object> result = new AtomicReference<>();
        new VideoRepository().getVideoStreamByHref2(host, app.api.baseUrl() + "streams/videos/" + locked.id, listener(result));
        app.waitFor("the stream", () -> result.get() != null);
        assertNotNull(String.valueOf(result.get()), ((VideoStream) result.get()).getStreamUrl());
        ApiStandIn.Received stream = app.api.received("/streams/videos/" + locked.id).get(0);
        assertEquals("Bearer " + auth.getEntitlementToken().getAccessToken(), stream.authorization);

        // sign out
        AtomicReference<Boolean> signedOut = new AtomicReference<>();
        auth.validateEntitlement(host, signedOut::set);
        app.waitFor("the sign-out", () -> signedOut.get() != null);
        assertTrue(signedOut.get());
        assertEquals(1, app.api.received("/auth/logout").size());
        assertNull(auth.getEntitlementToken());
        assertFalse(auth.isAuthenticated());
        assertFalse(AppPrefs.isUserAuthenticated(app.app));
        assertNull(AffiliateManager.getInstance().getSignedInAffiliate(app.app));
    }

    @Test
    public void aProviderThatAllowsNoWebViewSignsInInACustomTab() {
        app.start();
        SignInBaseActivity signIn = (SignInBaseActivity) app.launch(ActivityIntents.getSignInIntent(app.app));
        shadowOf(app.app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService"); // no browser bound
        pick(app, signIn, "YouTube TV");

        Intent tab = app.nextStarted();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertTrue(tab.getDataString(), tab.getDataString().contains("affiliate=aff-stream") && tab.getDataString().contains("response_type=code"));
        assertNull(shadowOf(signIn.mSignInWebViewFragment.getWebView()).getLastLoadedUrl());
        assertFalse(signIn.isSignInWebViewVisible());
        assertEquals("aff-stream", AppPrefs.getGauthAffiliate(app.app).getId());

        // the tab hands back a code, but the token exchange can't be reached: the screen says so
        signIn.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.redirect.example/?code=abc")));
        app.waitFor("the sign-in error", () -> app.texts(signIn).stream().anyMatch(text -> text.startsWith("affiliate login error")));
    }

    @Test
    public void afterTheLastProviderTheListEndsWithTheMoreProvidersBlurbAndNoBlankRow() {
        app.start();
        SignInBaseActivity signIn = (SignInBaseActivity) app.launch(ActivityIntents.getSignInIntent(app.app));
        SignInFragmentBase list = providerList(app, signIn);
        int last = list.mAffiliateByNameAdapter.getItems().size() - 1; // YouTube TV, last by name (the header holds the first slot)
        RecyclerView providers = list.mAffiliatesByNameRecyclerView;
        ((LinearLayoutManager) providers.getLayoutManager()).scrollToPositionWithOffset(last, 0); // the last provider on top
        app.waitFor("the last provider", () -> app.findText(signIn, "YouTube TV") != null);

        List<String> rows = new ArrayList<>(); // the text of each row on screen, in order ("" for a blank row)
        for (int i = 0; i < providers.getAdapter().getItemCount(); i++) {
            View row = providers.getLayoutManager().findViewByPosition(i);
            if (row == null) {
                continue; // scrolled off
            }
            TextView name = row instanceof TextView ? (TextView) row : row.findViewById(R.id.txt_affiliate_name);
            rows.add(name == null ? "" : name.getText().toString());
        }
        assertEquals(rows.toString(), "More TV providers are coming soon.", rows.get(rows.indexOf("YouTube TV") + 1));
    }

    @Test
    public void affiliateErrorsNameTheAssetFirstThenTheNetworkElseTheGenericMessage() {
        app.start();
        AuthManager auth = AuthManager.getInstance();
        AtomicReference<AffiliateErrors> errors = new AtomicReference<>();
        auth.fetchAffiliateErrors(errors::set);
        app.waitFor("the affiliate errors", () -> errors.get() != null);

        assertEquals("This live stream is not part of your package.", auth.getAffiliateErrorMessage(errors.get(), "live-alpha", "ALPHA"));
        assertEquals("Your TV provider does not include " + app.api.catalogue.networks.get(0).name + ". - Contact your provider to add it.",
                auth.getAffiliateErrorMessage(errors.get(), "some-video", app.api.catalogue.networks.get(0).code));
        assertEquals(app.app.getString(R.string.error_no_affiliate_errors),
                auth.getAffiliateErrorMessage(errors.get(), null, "NO-SUCH-NETWORK"));
    }

    private static <T> WorkerListener<T> listener(AtomicReference<Object> result) {
        return new WorkerListener<T>() {
            @Override public void onSuccess(T t) { result.set(t); }
            @Override public void onError(Exception e) { result.set(e); }
            @Override public void onCancelled() { result.set("cancelled"); }
        };
    }
}
