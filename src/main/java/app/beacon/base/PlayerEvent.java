/*
 * Abstract serializable base for tracked player events, holding an id, an action, and app and
 * client attribute objects. The two attribute setters return this, so calls can be chained.
 */
package app.beacon.base;

import analytics.events.AppInfo;
import analytics.events.ClientInfo;

import java.io.Serializable;

public abstract class PlayerEvent implements Serializable {

    /**
     * Date pattern that subclasses use to stamp their tracking events. Being transient keeps it
     * out of Java serialization of the payload.
     */
    public transient String _dateFormat = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";

    public String id;
    public String action;
    public AppInfo productAttributes;
    public ClientInfo clientAttributes;

    public PlayerEvent setProductAttributes(AppInfo attributes) {
        productAttributes = attributes;
        return this;
    }

    public AppInfo getProductAttributes() {
        return productAttributes;
    }

    public PlayerEvent setClientAttributes(ClientInfo clientAttributes) {
        this.clientAttributes = clientAttributes;
        return this;
    }

    public ClientInfo getClientAttributes() {
        return clientAttributes;
    }

    public String getId() {
        return id;
    }
}
