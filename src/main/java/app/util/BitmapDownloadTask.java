package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a bitmap and sets a given ImageView to that image.
 */
public class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {

	/**
	 * This is an instance field, so each task computes its own copy.
	 */
	public final String TAG = AppLog.truncateTag(BitmapDownloadTask.class.getSimpleName());

	/**
	 * The task holds the view until the task object itself is released.
	 */
	public ImageView imageView;

	public BitmapDownloadTask(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public Bitmap doInBackground(String... urls) {
		Bitmap icon = null;
		try {
			// Only the first URL is used, and any further arguments are ignored.
			InputStream in = FirebasePerfUrlConnection.openStream(new URL(urls[0]));
			// decodeStream returns null when the data cannot be decoded as an image.
			icon = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			String message = "Could not download image for " + urls[0] + ": " + e.toString();
			AppLog.release();
		}
		return icon;
	}

	/**
	 * Called when doInBackground is finished and sets the ImageView to the image.
	 *
	 * @param result
	 * 			The bitmap to be set
	 */
	@Override
	public void onPostExecute(Bitmap result) {
		// This runs on the UI thread. A null result clears the image shown by the view.
		imageView.setImageBitmap(result);
	}
}
