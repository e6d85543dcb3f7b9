/*
 * Plain link record of href, method, rel and type strings, with a copy constructor that accepts
 * any ILink.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.ILink;

public class Link implements ILink {

    public String href;
    public String method;
    public String rel;
    public String type;

    public Link() {

    }

    public Link(ILink source) {

        // A null source leaves all four fields null.
        if (source == null) {
            return;
        }

        // Strings are immutable, so copying the references gives a Link independent of the source.
        setHref(source.getHref());
        setMethod(source.getMethod());
        setRel(source.getRel());
        setType(source.getType());
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getRel() {
        return rel;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public void setType(String type) {
        this.type = type;
    }
}
