/*
 * Wraps the app's settings entries and derives values from them: the affiliate logo, the
 * Chromecast app id, the store download URL, and whether an upgrade is required. Each getter walks
 * the entries object directly, so the entries and each nested section a getter reads must be
 * present.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.AuthManager;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.settings.Entries;

public class Settings extends ContentModel {

    public Entries entries;

    public static final Parcelable.Creator<Settings> CREATOR = new Parcelable.Creator<Settings>() {
        public Settings createFromParcel(Parcel source) {
            return new Settings(source);
        }

        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    public Settings(Parcel in) {
        super(in);
        entries = (Entries) in.readValue(Entries.class.getClassLoader());
    }

    public String getAffiliateLink() {
        // Looks up the logo map under the current auth client id followed by _logoUrl; for
        // example, client id web gives the key web_logoUrl.
        return (String) getEntries().getAffiliates().getLogoMap().get(AuthManager.getInstance().getAuthClientId() + "_logoUrl");
    }

    public String getChromecastAppId() throws Exception {
            return entries.getChromecastInfo().getApplicationID();
    }

    public String getDownloadUrl() {
        return entries.getStore().getDownloadUrl();
    }

    public Entries getEntries() {
        return entries;
    }

    public String getMinimumVersionRequired() {
        return entries.getVersion().getMinimumVersionRequired();
    }

    public boolean isUpgradeRequired() {
        // Strips letters and hyphens from the hard-coded current version string so that only the
        // dotted numbers are compared.
        String currentVersion = "2.18.5".replaceAll("[a-zA-Z-]", "");
        String versionRequired = getMinimumVersionRequired();
        boolean upgradeStatus = false;

        if (versionRequired != null && !versionRequired.isEmpty() && versionRequired.trim().length() != 0) {
            String[] currentVersionSplit = currentVersion.split("\\.");
            String[] versionRequiredSplit = versionRequired.split("\\.");

            int idx = 0;
            // Skips the leading segments that match as text; for example, 2.18.5 against 2.19
            // stops at index 1.
            while (idx < currentVersionSplit.length && idx < versionRequiredSplit.length && currentVersionSplit[idx].equals(versionRequiredSplit[idx])) {
                idx++;
            }

            // Compares the first differing segment as a number, or otherwise the segment counts.
            // For example, 2.18.5 against 2.19 compares 18 with 19, giving signum -1, so an
            // upgrade is required. Against 2.18, every shared segment matches and 3 segments beat
            // 2, giving 1, so no upgrade is required.
            int result = idx < currentVersionSplit.length && idx < versionRequiredSplit.length
                ? Integer.signum(Integer.valueOf(currentVersionSplit[idx]).compareTo(Integer.valueOf(versionRequiredSplit[idx]))) : Integer.signum(
                currentVersionSplit.length - versionRequiredSplit.length);
            upgradeStatus = result < 0;
        }

        return upgradeStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.entries);
    }
}
