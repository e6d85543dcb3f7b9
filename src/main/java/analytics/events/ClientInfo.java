/*
 * Serializable description of the client: ids, a type string, device details and ProductInfo pairs
 * for the operating system and browser, filled through setters.
 */
package analytics.events;

import java.io.Serializable;

public class ClientInfo implements Serializable {

    /**
     * Each constant carries a lowercase string, e.g. SMARTTV gives "smarttv" through getValue.
     */
    public enum Platform2 {
        WEB("web"), CONSOLE("console"), SETTOP("settop"), MOBILE("mobile"),
        TABLET("tablet"), SMARTTV("smarttv"), UNKNOWN("unknown");

        public String mValue;

        Platform2(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

    }

    public String id;
    public String advertisingId;
    public final String DEFAULT_ADVERTISING_ID = "";
    public String userId;
    public String type;
    public DeviceInfo device;
    public ProductInfo os;
    public ProductInfo browser;

    public ClientInfo() {
        // A browser entry with null name and version is installed up front, so browser is non-null
        // until setBrowser replaces it.
        ProductInfo browserInfo = new ProductInfo();
        browserInfo.name = null;
        browserInfo.version = null;
        setBrowser(browserInfo);

    }

    public void setDevice(DeviceInfo deviceInfo) {
        device = deviceInfo;
    }

    public void setOs(ProductInfo osInfo) {
        os = osInfo;
    }

    public ClientInfo setType(String typeInfo) {
        type = typeInfo;
        return this;
    }

    public void setBrowser(ProductInfo browserInfo) {
        browser = browserInfo;
    }

    public void setId(String value) {

        id = value;
    }

    public void setAdvertisingId(String value) {
        // A null argument is replaced by DEFAULT_ADVERTISING_ID, so this setter never leaves
        // advertisingId null.
        advertisingId = value == null ? DEFAULT_ADVERTISING_ID : value;
    }

}
