/*
 * Image description made of links and three logo URL variants; the copy constructor copies every
 * link into a new Link so the copy owns its list.
 */
package com.veltavo.models.api;

import com.annimon.stream.Stream;

import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.ILink;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Image implements IImage {

    /**
     * Starts as an empty list, so a new Image returns a non-null list from getLinks.
     */
    public List<Link> links = new ArrayList<>();
    public String logoColorUrl;
    public String logoGreyscaleUrl;
    public String logoWhiteUrl;

    public Image() {
    }

    public Image(IImage source) {

        if (source == null) {
            return;
        }

        // The source's List<? extends ILink> cannot bind to List<Link>, so this call resolves to
        // the private Collection overload that copies each element.
        setLinks(source.getLinks());

        setLogoColorUrl(source.getLogoColorUrl());
        setLogoGreyscaleUrl(source.getLogoGreyscaleUrl());
        setLogoWhiteUrl(source.getLogoWhiteUrl());
    }

    @Override
    public List<? extends ILink> getLinks() {
        return links;
    }

    @Override
    public String getLogoColorUrl() {
        return logoColorUrl;
    }

    @Override
    public String getLogoGreyscaleUrl() {
        return logoGreyscaleUrl;
    }

    @Override
    public String getLogoWhiteUrl() {
        return logoWhiteUrl;
    }

    /**
     * Replaces links with a new list, empty when the source is null or empty; each element becomes
     * a Link built by its copy constructor.
     */
    private void setLinks(Collection<? extends ILink> source) {
        List<Link> list = new ArrayList<>();

        if (source != null && !source.isEmpty()) {
            Stream.of(source).forEach(val -> list.add(new Link(val)));
        }

        this.links = list;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getLinks.
     */
    @Override
    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public void setLogoColorUrl(String logoColorUrl) {
        this.logoColorUrl = logoColorUrl;
    }

    public void setLogoGreyscaleUrl(String logoGreyscaleUrl) {
        this.logoGreyscaleUrl = logoGreyscaleUrl;
    }

    public void setLogoWhiteUrl(String logoWhiteUrl) {
        this.logoWhiteUrl = logoWhiteUrl;
    }
}
