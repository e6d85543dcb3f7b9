/*
 * Serializable bean holding a device's brand, manufacturer, model and version, each set through
 * its own setter with no checks.
 */
package analytics.events;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    public String brand;
    public String manufacturer;
    public String model;
    public String version;

    public DeviceInfo() {
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
