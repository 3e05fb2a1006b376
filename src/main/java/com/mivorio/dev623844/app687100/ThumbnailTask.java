package com.mivorio.dev623844.app687100;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes a thumbnail in the background, no larger than the ImageView's size and the texture
 * limits, caches it in AdManager and shows it while the view's tag still names its asset.
 */
final class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable>
{
	private final WeakReference<ImageView> viewRef;
	private final String assetPath;
	private final Resources resources;
	private final AdManager adManager;
	private final int maxWidth;
	private final int maxHeight;

	ThumbnailTask(ImageView view, String assetPath)
	{
		viewRef = new WeakReference<>(view);
		this.assetPath = assetPath;
		resources = view.getResources();
		adManager = AdManager.getInstance(view.getContext());
		ViewGroup.LayoutParams params = view.getLayoutParams();
		maxWidth = Math.min(params.width, TextureLimits.maxBitmapWidth);
		maxHeight = Math.min(params.height, TextureLimits.maxBitmapHeight);
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(options);
			options.inSampleSize = 1;

			// Halve while the result would still cover the limits, then scale the rest.
			while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
					|| options.outHeight / (options.inSampleSize * 2) >= maxHeight)
				options.inSampleSize *= 2;

			options.inJustDecodeBounds = false;
			Bitmap bitmap = decode(options);

			if (bitmap == null)
				return null;

			float scale = Math.min((float)maxWidth / bitmap.getWidth(),
					(float)maxHeight / bitmap.getHeight());

			if (scale < 1)
				bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * scale),
						(int)(bitmap.getHeight() * scale), true);

			BitmapDrawable thumbnail = new BitmapDrawable(resources, bitmap);
			adManager.putThumbnail(assetPath, thumbnail);
			return thumbnail;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	private Bitmap decode(BitmapFactory.Options options) throws IOException
	{
		InputStream input = resources.getAssets().open(assetPath);

		try
		{
			return BitmapFactory.decodeStream(input, null, options);
		}
		finally
		{
			input.close();
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable thumbnail)
	{
		ImageView view = viewRef.get();

		// A view rebound to another photo meanwhile keeps its new tag and is left alone.
		if (thumbnail != null && view != null && assetPath.equals(view.getTag()))
		{
			view.setImageDrawable(thumbnail);
			view.setTag(null);
		}
	}
}
