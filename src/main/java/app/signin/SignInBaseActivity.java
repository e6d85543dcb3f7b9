package app.signin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

import app.main.core.activity.BaseActivity;
import app.analytics.tracking.AnalyticsTracker;
import app.analytics.tracking.AppboyManager;
import app.api.request.AccessToken;
import app.api.request.ApiRequests;
import app.auth.AppPrefs;
import app.auth.AuthManager;
import app.auth.RequestQueue;
import app.signin2.SignInFragment;
import app.listener.AffiliateListener;
import model.types.DeviceType;
import app.util.AppLog;
import app.util.DeviceUtils;
import app.util.ThemeUtils;

import analytics.events.AuthenticationEvent;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.activities.WebViewActivity;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.receivers.DiscoveryBroadcastReceiver;
import com.google.common.base.Strings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;

public abstract class SignInBaseActivity extends BaseActivity implements AffiliateListener {

    public static final int REQUEST_SIGN_IN = 1;
    public static final String BUNDLE_IS_ROADBLOCK_INITIATED = "is_roadblock_initiated";
    public String TAG = AppLog.tagFor(getClass());
    public FrameLayout mSignInAffiliatesContainer;
    public FrameLayout mSignInWebViewContainer;

    public SignInFragment mSignInWebViewFragment;
    public boolean mIsSignInRoadBlockInitiated;
    public Bundle bundle;

    public CustomTabsIntent customTabsIntent;
    public CustomTabsSession mCustomTabsSession;
    public CustomTabsClient mClient;
    public CustomTabsServiceConnection mCustomTabsServiceConnection;

    public Affiliate mAffiliate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mIsSignInRoadBlockInitiated = bundle.getBoolean(BUNDLE_IS_ROADBLOCK_INITIATED);
        }

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!validateBundles()) {
            AppLog.release();
            return;
        }
        mSignInAffiliatesContainer = (FrameLayout) findViewById(R.id.container_sign_in_affiliates);
        mSignInWebViewContainer = (FrameLayout) findViewById(R.id.container_sign_in_webview);
        mSignInWebViewFragment = new SignInFragment();

        if (getToolbar() != null) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            setThemeColors(getToolbar(), (DiscoveryApplication.mInstance.useTransparentToolbar() ? ContextCompat.getColor(this, android.R.color.transparent) : ThemeUtils.getPrimaryColor()));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container_sign_in_webview, mSignInWebViewFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        createMenuForAffiliate(menu, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        prepareMenuWithAffiliate();
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String data = intent.getDataString();
        mAffiliate = AppPrefs.getGauthAffiliate(this);
        String message = "mAffiliate " + mAffiliate;
        AppLog.complete();
        if (data != null && mAffiliate != null) {
            if (data.contains("?code")) {
                Uri uri = Uri.parse(data);
                String code = null;
                try {
                    code = URLDecoder.decode(uri.getQueryParameter("code"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestQueue.sInstance.add(ApiRequests.requestAuthToken(this, code, new SignInAuthListener(this), new SignInErrorListener(this)));

            } else {
                showContentView();
            }

        }
    }
    @Override
    public boolean isChromecastIconAvailable() {
        return getDeviceForm() == DeviceType.Phone;
    }
// Get authorized page for specific affiliate
    @Override
    public void onAffiliateSelected(Affiliate affiliate) {
        String message = "onAffiliateClicked(" + affiliate.getId() + ", " + affiliate.getName() + ")";
        AppLog.pause();
        mAffiliate = affiliate;
        AppPrefs.setGauthAffiliate(this, mAffiliate);
        String tokenUrl = AuthManager.getInstance().getAuthorizationTokenUrl(affiliate.getLinksHref(RelEnum.AUTHORIZE_MOBILE));

        boolean allowWebView = true;
        if (tokenUrl != null && tokenUrl.contains("allowWV")){
            Uri uri = Uri.parse(tokenUrl);
            try {
                 allowWebView = Boolean.parseBoolean(URLDecoder.decode(uri.getQueryParameter("allowWV"), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (allowWebView) {
            mSignInWebViewFragment.loadAffiliate(affiliate);
            setSignInWebViewVisible(true);
        } else {

            this.mCustomTabsServiceConnection = new SignInCustomTabsConnection(this);
            CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", mCustomTabsServiceConnection);
            if (mClient == null) {
                mCustomTabsSession = null;
            }
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(mCustomTabsSession)
                    .setToolbarColor(ContextCompat.getColor(this, R.color.blue))
                    .setShowTitle(true)
                    .enableUrlBarHiding();
            customTabsIntent = builder.build();
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Send the sign-in through the landing page host instead
            tokenUrl = tokenUrl.replace("https://www.broadcaster.example/", "https://www.kids-network.example/sectionindex");
            String urlMessage = "sign-in URL: " + tokenUrl;
            AppLog.pause();
            customTabsIntent.launchUrl(this, Uri.parse(tokenUrl));
        }
    }

    public void setSignInWebViewVisible(boolean visible) {
        mSignInWebViewContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSignInAffiliatesContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public boolean isSignInWebViewVisible() {
        return mSignInWebViewContainer.getVisibility() == View.VISIBLE;
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        if (isSignInWebViewVisible()) {
            setSignInWebViewVisible(false);
        } else {
            if (DiscoveryApplication.mInstance.isFireTv() && (mIsSignInRoadBlockInitiated)) {
                gotoRoadBlockWebViewActivity(false);
                return;
            }
            if (!isTaskRoot()) {
                super.onBackPressed();
            } else {
                gotoHomePage();
            }
        }
    }

    @Override
    public boolean validateBundles() {
        return true;
    }

    @Override
    public void openHelpLink(String imageUrl) {
        gotoWebViewActivity(imageUrl, WebViewActivity.PageType.SUPPORT_PAGE, null);
    }

    @Override
    public void openProviderMissingLink(String title) {
        gotoWebViewActivity(title);
    }

    @Override
    public void openFaqLink(String url) {
        gotoWebViewActivity(url, WebViewActivity.PageType.SUPPORT_PAGE, "#forgot-password");
    }


    @Override
    public void onAffiliateOpened(Affiliate affiliate) {
        AppboyManager.getInstance().changeUser(this, AuthManager.getInstance().getEntitlementToken().getUuid());
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put(getString(R.string.ab_event_mvpd_name_property), affiliate.getName());
        AnalyticsTracker.sendBrazeEvent(getString(R.string.ab_event_logged_in), attributes, this);
        String aaid = DiscoveryApplication.mInstance.getAdvertisingId();
        if(!Strings.isNullOrEmpty(aaid) && !aaid.equalsIgnoreCase("null")) {
            String message = "Updating appboy for " + getString(R.string.ab_custom_attributes_list_aaid) + ": " + aaid;
            AppLog.complete();
            String attribute = getString(R.string.ab_custom_attributes_list_aaid);
            AppboyManager brazeManager = AnalyticsTracker.mBrazeManager;
            if (brazeManager != null) {
                brazeManager.addToCustomAttributeArray(this, attribute, aaid);
            }
        }
        AnalyticsTracker.getDiscoveryEventTracker(this).getAuthenticationTracker().trackAuthentication(AuthManager.getInstance().getEntitlementToken().getUuid(), AuthenticationEvent.AuthenticationAction.LOGIN);
        String signedInMessage = "signed in: " + AuthManager.getInstance().getEntitlementToken().getUuid();
        AppLog.pause();

        runOnUiThread(new SignInSuccessToast(this));

        setResult(RESULT_OK);
        if (DeviceUtils.getDeviceType(this) == DeviceType.Phone) {
            invalidateOptionsMenu();
        }
        finish();
    }
    public final void trackAppboyLoggedIn() {
        if(!AppPrefs.getBooleanOrFalse(this, "appboy_has_logged_in")) {
            AppPrefs.putBoolean(this, "appboy_has_logged_in", true);
            AnalyticsTracker.sendBrazeEventBoolean(this, this.getString(R.string.ab_custom_attributes_has_logged_in), true);
        }
    }
    public final void scheduleAuthSessionAlarm() {

        Calendar wakeUpTime = Calendar.getInstance();

        AccessToken token = AuthManager.getInstance().getEntitlementToken();
        long ttl = token.getAuthSession();
        if (ttl == 0) {
            //set to one year from now
            wakeUpTime.add(Calendar.YEAR, 1);
        } else {
            wakeUpTime.add(Calendar.SECOND, (int) ttl);
        }
        AppPrefs.setAuthSessionTtl(this, String.valueOf(wakeUpTime.getTimeInMillis()));


        AlarmManager aMgr = (AlarmManager) getApplicationContext().getSystemService(getApplicationContext().ALARM_SERVICE);
        Intent intent = new Intent(this, DiscoveryBroadcastReceiver.class);
        intent.putExtra("auth_session_ttl", "auth_session_ttl");
        PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent, 0);
        aMgr.set(AlarmManager.RTC_WAKEUP, wakeUpTime.getTimeInMillis(), pending);
    }

    @Override
    public void showProgress(boolean loading) {}
}
