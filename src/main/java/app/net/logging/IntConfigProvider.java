package app.net.logging;

import com.veltavo.models.enums.IntConfigurationKey;

public interface IntConfigProvider {

    // Used to indicate an error occurred while retrieving an integer configuration
    int INT_ERROR_VALUE = -1;

    /**
     * Returns INT_ERROR_VALUE, -1, when the value cannot be read.
     */
    int getIntConfig(IntConfigurationKey type);
}
