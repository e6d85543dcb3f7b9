package com.veltavo.models.enums;

/**
 * A list of different enums used for product selection.
 */
public enum ProductType {
    /**
     * GO application
     */
    GO,
    /**
     * Other
     */
    OTHER,
    SCRIPPS,
    /**
     * OTT network app
     */
    OTT,
    /**
     * Affiliate TVEverywhere
     */
    TVE
}
