/*
 * Decodes a scaled bitmap from a file path on a background thread and caches a successful result
 * under that path in ImageCache. It then shows the bitmap, or a default drawable, in the given
 * ImageView and notifies an optional callback. onPreExecute hides the view while a file with a
 * non-zero rotation degree loads, and onPostExecute always makes it visible again.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.easeui.R;
import com.hyphenate.util.ImageUtils;

import app.image.cache.ImageCache;

public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private Context context;
	private String imagePath;
	private ImageView imageView;
	private int width;
	private int height;
	BitmapCallback callback;

	public ImageLoadTask(Context rc, String filePath, ImageView iv, int w, int h) {
		context = rc;
		imagePath = filePath;
		imageView = iv;
		width = w;
		height = h;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return ImageUtils.decodeScaleImage(imagePath, width, height);
	}

	@Override
	protected void onPostExecute(Bitmap bmp) {
		super.onPostExecute(bmp);
		imageView.setVisibility(View.VISIBLE);
		if (bmp != null) {
			ImageCache.getInstance().put(imagePath, bmp);
		} else {
			// When decoding fails, the default image is displayed and passed to the callback but
			// is not cached.
			bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ease_default_image);
		}
		imageView.setImageBitmap(bmp);
		if (callback != null) {
			callback.onBitmapReady(bmp);
		}
	}

	public void setCallback(BitmapCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A non-zero degree read from the file keeps the view invisible until the decoded bitmap
		// arrives; a zero degree leaves it visible while loading.
		int digree = ImageUtils.readPictureDegree(imagePath);
		if (digree != 0) {
			imageView.setVisibility(View.INVISIBLE);
		} else {
			imageView.setVisibility(View.VISIBLE);
		}
	}

	public interface BitmapCallback {
		public void onBitmapReady(Bitmap bitmap);
	}
}
