/*
 * BaseMarker subtype for setting, clearing, URL-loading and captioning an image.
 */
package app.listener;

import android.widget.ImageView;

public interface ImageListener extends BaseMarker
{
	void setImage(ImageView imageView);
	void clearImage();
	void loadImage(String url);
	void setCaption(String caption);
}
