/*
 * Pairs an image with a list of platform names and a type string; the copy constructor rebuilds
 * the image as this package's Image but keeps the source's platform list.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;

import java.util.List;

public class ImageContainer implements IImageContainer {

    public Image image;
    public List<String> platforms;
    public String type;

    public ImageContainer() {
    }

    public ImageContainer(IImageContainer source) {

        // A null source leaves image, platforms and type all null.
        if (source == null) {
            return;
        }

        // The argument is typed IImage, so the private overload runs and wraps it; a null image
        // from the source still yields an empty Image.
        setImage(source.getImage());
        setPlatforms(source.getPlatforms());
        setType(source.getType());
    }

    @Override
    public IImage getImage() {
        return image;
    }

    @Override
    public List<String> getPlatforms() {
        return platforms;
    }

    @Override
    public String getType() {
        return type;
    }

    private void setImage(IImage source) {
        this.image = new Image(source);
    }

    @Override
    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Stores the given list reference, not a copy, so a copied container shares its platform list
     * with the source.
     */
    public void setPlatforms(List<String> platforms) {
        this.platforms = platforms;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }
}
