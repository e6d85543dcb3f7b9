/*
 * Builds the values an ad player needs: the FreeWheel site-section path, the customer id, the
 * network id, the profile, a comma-separated key-value string, and a map of A9 parameters. Each
 * FreeWheel getter returns a built-in default unless the service config supplies a value and local
 * override is enabled. getFreeWheelParams joins affiliate data, the advertising id and the device
 * id into one string, and gets its network id from getAdNetworkId2, so it follows the same
 * override rule.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import app.auth.AppPrefs;
import app.content.LocalConfigUtils;
import app.content.api.ServiceConfig;
import app.content.fetch.AffiliateManager;
import lib.text.StringTemplate;
import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.base.ContentModel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AdUtils
{
    /**
     * Keys of the map returned by getA9Params.
     */
    public static final String A9_PLAYER_WIDTH    = "imp.video.width";
    public static final String A9_PLAYER_HEIGHT   = "imp.video.height";
    public static final String A9_APP_BUNDLE      = "app.bundle";
    public static final String A9_APP_ID          = "app.id";
    public static final String A9_APP_NAME        = "app.name";
    public static final String A9_APP_DOMAIN      = "app.domain";
    public static final String A9_APP_CONTENT_GENRE = "app.content.genre";
    public static final String A9_DEVICE_IFA        = "device.ifa";


    public static final String A9_DEVICE_WIDTH      = "device.width";
    public static final String A9_DEVICE_HEIGHT     = "device.height";
    public static final String A9_DEVICE_LANGUAGE   = "device.language";
    public static final String A9_DEVICE_MAKE       = "device.make";
    public static final String A9_DEVICE_MODEL      = "device.model";
    public static final String A9_DEVICE_OS         = "device.os";
    public static final String A9_DEVICE_OS_VERSION = "device.osv";

    /**
     * Ad-pattern keys and the a9s2s flag key; their values are copied straight from the A9 service
     * config.
     */
    public static final String A9_SHORT_AD_PATTERN      = "shortAdPattern";
    public static final String A9_MID_AD_PATTERN        = "midAdPattern";
    public static final String A9_LONG_AD_PATTERN       = "longAdPattern";
    public static final String A9_LONG_LONG_AD_PATTERN  = "longLongAdPattern";
    public static final String A9_S2S_ENABLED  = "a9s2s";

    /**
     * buildAdUrl fills the {form} and {type} placeholders. An override csid goes through the same
     * template, so it can use those placeholders too. Example: on a phone with a Video model, the
     * default gives dfc/app/android/phone/ondemand.
     */
    public static String getAdUrl(ContentModel contentModel, ServiceConfig serviceConfig)
    {
        String adFreewheelUrlContamVideo = "dfc/app/android/{form}/{type}";
        if(serviceConfig.getFreewheel().getAdCsid() != null && LocalConfigUtils.isOverrideEnabled(serviceConfig))
        {
            return buildAdUrl(serviceConfig.getFreewheel().getAdCsid(), contentModel);
        }
        return buildAdUrl(adFreewheelUrlContamVideo, contentModel);
    }

    public static String getAdCustomerId2(ServiceConfig serviceConfig)
    {
        String dpmcustomerid2 = "YOUR_AD_CUSTOMER_ID";
        if(serviceConfig.getFreewheel().getAdCustomerId() != null && LocalConfigUtils.isOverrideEnabled(serviceConfig))
        {
            dpmcustomerid2 = serviceConfig.getFreewheel().getAdCustomerId();
        }
        return dpmcustomerid2;
    }

    /**
     * Returns a boxed Integer so that getFreeWheelParams can call toString on it. The override is
     * unboxed into the int only after its null check.
     */
    public static Integer getAdNetworkId2(ServiceConfig serviceConfig)
    {
        int dpmnetworkid2 = 91559;
        if(serviceConfig.getFreewheel().getAdNetworkId() != null && LocalConfigUtils.isOverrideEnabled(serviceConfig))
        {
            dpmnetworkid2 = serviceConfig.getFreewheel().getAdNetworkId();
        }
        return dpmnetworkid2;
    }

    public static String getAdProfile2(ServiceConfig serviceConfig)
    {
        String adProfile2 =  "YOUR_AD_PROFILE";
        if(serviceConfig.getFreewheel().getAdProfile() != null && LocalConfigUtils.isOverrideEnabled(serviceConfig))
        {
            adProfile2 = serviceConfig.getFreewheel().getAdProfile();
        }
        return adProfile2;
    }

    /**
     * A null config, or a config with no A9 section, yields an empty map rather than null.
     */
    public static Map<String, Object> getA9Params(ServiceConfig serviceConfig) {
        if (serviceConfig == null || serviceConfig.getServiceFeatures().getA9ServiceConfig() == null) {
            return new HashMap<>();
        }

        Map<String, Object> params = new HashMap<>();
        params.put(A9_APP_BUNDLE, "com.veltavo.dfcgo");
        params.put(A9_APP_NAME, "DFC");
        params.put(A9_APP_DOMAIN, "DFC");
        params.put(A9_APP_CONTENT_GENRE, serviceConfig.getServiceFeatures().getA9ServiceConfig().getNetworkImdbGenre());
        params.put(A9_APP_ID, serviceConfig.getServiceFeatures().getA9ServiceConfig().getA9AppId());

        // The ad device id can arrive as the literal text "null"; in that case an empty string is
        // sent.
        String adDid = DiscoveryApplication.mInstance.getAdDeviceId();
        if (adDid.equals("null")) {
            adDid = "";
        }
        params.put(A9_DEVICE_IFA, adDid);

        // Both the device size and the player size are the full screen size in pixels, taken from
        // the system display metrics.
        params.put(A9_DEVICE_WIDTH, Resources.getSystem().getDisplayMetrics().widthPixels);
        params.put(A9_DEVICE_HEIGHT, Resources.getSystem().getDisplayMetrics().heightPixels);
        params.put(A9_PLAYER_WIDTH, Resources.getSystem().getDisplayMetrics().widthPixels);
        params.put(A9_PLAYER_HEIGHT, Resources.getSystem().getDisplayMetrics().heightPixels);
        params.put(A9_DEVICE_LANGUAGE, Locale.getDefault().getDisplayLanguage());
        params.put(A9_DEVICE_MAKE, Build.MANUFACTURER);
        params.put(A9_DEVICE_MODEL, Build.MODEL);
        params.put(A9_DEVICE_OS, "Android");
        // The OS version is the integer API level, not the release name.
        params.put(A9_DEVICE_OS_VERSION, Build.VERSION.SDK_INT);

        params.put(A9_SHORT_AD_PATTERN, serviceConfig.getServiceFeatures().getA9ServiceConfig().getShortAdPattern());
        params.put(A9_MID_AD_PATTERN, serviceConfig.getServiceFeatures().getA9ServiceConfig().getMidAdPattern());
        params.put(A9_LONG_AD_PATTERN, serviceConfig.getServiceFeatures().getA9ServiceConfig().getLongAdPattern());
        params.put(A9_LONG_LONG_AD_PATTERN, serviceConfig.getServiceFeatures().getA9ServiceConfig().getLongLongAdPattern());
        params.put(A9_S2S_ENABLED, serviceConfig.getServiceFeatures().getA9ServiceConfig().isA9s2sEnabled());

        return params;
    }

    /**
     * Produces the key-value template string, a comma, and then a device-targeting tail whose
     * shape depends on whether an advertising id is known.
     */
    public static String getFreeWheelParams(Context context, ServiceConfig serviceConfig)
    {
        StringBuilder fwParamsBuilder = new StringBuilder();

        /**Get ad hash and ad bumper */
        Affiliate affiliate = AffiliateManager.getInstance().getSignedInAffiliate(context);


        /**FW Params KEYS **/
        String FW_ParamsString = "_fw_fss,_fw_search,_fw_ae,{affiliateAdHash},_fw_bumper,{affiliateBumperId},_fw_nielsen_app_id,{nielsenAppId}";
        // With no signed-in affiliate, the hash slot gets the literal text "null". The bumper slot
        // gets "null" when bumpers are off in prefs, no affiliate is signed in, or its auth client
        // id is empty. A missing nielsenAppId is passed as a Java null.
        StringTemplate fwParamsTemplate = new StringTemplate(FW_ParamsString)
                .put("affiliateAdHash", ((affiliate != null) ? affiliate.getAdHash() : "null"))
                .put("affiliateBumperId", ((!AppPrefs.isAdsBumperEnabled(context) || affiliate == null || affiliate.getAuthClientId().isEmpty()) ? "null" : affiliate.getAuthClientId()))
                .put("nielsenAppId", ((serviceConfig.getFreewheel().getNielsenAppId() != null) ? serviceConfig.getFreewheel().getNielsenAppId() : null));
        fwParamsBuilder.append(fwParamsTemplate.format());
        /**FW Params KEYS END **/


        /**ADD_TARGET_ID_PREFIX VALS**/
        String gak = DiscoveryApplication.mInstance.getAdDeviceId();
        String _tid_device_manufacturer_serial = AppPrefs.getDeviceId(context);

        String ADD_TARGET_ID_PREFIX = _tid_device_manufacturer_serial + ",";

        String googleAdvertisingIdPrefix = "," + context.getString(R.string.freewheel_did_google_advertising_id) + ",";

        String freewheel_vcid2 = context.getString(R.string.freewheel_vcid2) + ",";

        // For example, the default network id 91559 becomes "91559:".
        String networkId = getAdNetworkId2(serviceConfig).toString() + ":";

        String freewheel_ad_opt_out = context.getString(R.string.freewheel_ad_opt_out) + ",";

        // With device id D, the vcid2 text V, the opt-out text O and the did text P: when the
        // advertising id is "null", the tail is ",V,91559:D,O,1". When the advertising id is G,
        // the tail is ",P,G,V,91559:G,O,0".
        if(gak.equals("null")){
            // Without an advertising id the device id follows the network id and app detection is 1
            fwParamsBuilder.append("," + freewheel_vcid2 + networkId + ADD_TARGET_ID_PREFIX + freewheel_ad_opt_out + 1);
        } else{
            // With an advertising id it is sent in both places and app detection is 0
            fwParamsBuilder.append(googleAdvertisingIdPrefix + gak + "," + freewheel_vcid2 + networkId + gak + "," + freewheel_ad_opt_out + 0);
        }



        return fwParamsBuilder.toString();
    }

    /**
     * Only Video models carry an ad video id. Any other ContentModel, and null, gives null.
     */
    public static String getAdVideoId2(ContentModel contentModel)
    {
        if(contentModel instanceof Video)
        {
            return ((Video)contentModel).getAdVideoId();
        }
        return null;
    }

    /**
     * form is "phone" only when DeviceUtils reports Phone, and "tablet" otherwise. type is
     * "ondemand" for Video models and "live" for anything else, including null.
     */
    public static String buildAdUrl(String url, ContentModel contentModel)
    {
        return new StringTemplate(url)
                .put("form", (DeviceUtils.getDeviceType(DiscoveryApplication.mInstance.getApplicationContext()) ==
                        DeviceType.Phone) ?
                        "phone" :
                        "tablet")
                .put("type", (contentModel instanceof Video) ? "ondemand" : "live")
                .format();
    }
}
