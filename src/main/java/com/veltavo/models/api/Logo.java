/*
 * Holds the color and greyscale URLs of a logo, copyable from any ILogo.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.ILogo;

public class Logo implements ILogo {

    public String colorUrl;
    public String greyscaleUrl;

    public Logo() {
    }

    public Logo(ILogo source) {

        // A null source leaves both URLs null; Genre.setLogo passes null here for a source without
        // a logo and gets an empty Logo.
        if (source == null) {
            return;
        }

        setColorUrl(source.getColorUrl());
        setGreyscaleUrl(source.getGreyscaleUrl());
    }

    @Override
    public String getColorUrl() {
        return colorUrl;
    }

    @Override
    public String getGreyscaleUrl() {
        return greyscaleUrl;
    }

    public void setColorUrl(String colorUrl) {
        this.colorUrl = colorUrl;
    }

    public void setGreyscaleUrl(String greyscaleUrl) {
        this.greyscaleUrl = greyscaleUrl;
    }
}
