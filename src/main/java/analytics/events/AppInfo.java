/*
 * Serializable holder for an application's build number, name and version; only setName returns
 * the instance, so it alone can be chained.
 */
package analytics.events;

import java.io.Serializable;

public class AppInfo implements Serializable {
    public String buildNumber;
    public String name;
    public String version;

    public AppInfo() {

    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public AppInfo setName(String name) {
        this.name = name;
        return this;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
