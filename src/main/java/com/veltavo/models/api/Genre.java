/*
 * Content record for a genre or subgenre that adds alternate images, a main image, a logo and a
 * social URL. The copy constructor turns each interface-typed value from the source into this
 * package's concrete classes. The copy therefore holds its own Image, Logo and ImageContainer
 * objects rather than the source's.
 */
package com.veltavo.models.api;

import com.annimon.stream.Stream;

import com.veltavo.models.interfaces.api.IGenre;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;
import com.veltavo.models.interfaces.api.ILogo;
import com.veltavo.models.interfaces.api.ISubgenre;

import java.util.ArrayList;
import java.util.List;

public class Genre extends Content implements IGenre, ISubgenre {

    public List<? extends ImageContainer> alternateImages;

    public Image image;
    public Logo logo;
    public String socialUrl;

    public Genre() {
        super();
    }

    public Genre(IGenre source) {
        super(source);

        // super(source) has already run with the null, so a null source leaves every field here at
        // its default, including a null alternateImages list.
        if (source == null) {
            return;
        }

        setAlternateImages(source.getAlternateImages());
        setImage(source.getImage());
        setLogo(source.getLogo());
        setSocialUrl(source.getSocialUrl());
    }

    @Override
    public List<? extends IImageContainer> getAlternateImages() {
        return alternateImages;
    }

    @Override
    public IImage getImage() {
        return image;
    }

    @Override
    public ILogo getLogo() {
        return logo;
    }

    @Override
    public String getSocialUrl() {
        return socialUrl;
    }

    /**
     * Stores a fresh list on each call, empty for null or empty input, with each entry copied
     * through ImageContainer's copy constructor.
     */
    public void setAlternateImages(List<? extends IImageContainer> source) {
        List<ImageContainer> images = new ArrayList<>();
        if (source != null && !source.isEmpty()) {
            Stream.of(source).forEach(val -> images.add(new ImageContainer(val)));
        }
        this.alternateImages = images;
    }

    @Override
    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Wraps even a null source, giving an empty Image rather than null; an argument declared as
     * Image picks the overload above and is stored as is.
     */
    public void setImage(IImage source) {
        this.image = new Image(source);
    }

    /**
     * Same wrapping as setImage: a null source yields a Logo with both URLs null.
     */
    public void setLogo(ILogo source) {
        this.logo = new Logo(source);
    }

    public void setSocialUrl(String source) {
        this.socialUrl = source;
    }
}
