/*
 * Name and version pair, used by ClientInfo for both its os and browser entries.
 */
package analytics.events;

import java.io.Serializable;

public class ProductInfo implements Serializable {

    public String name;
    public String version;

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
