package com.mivorio.dev623844.app687100;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.widget.LinearLayout;

/**
 * Holds the application's decoded thumbnails, and the static entry points of the ads.
 */
final class AdManager
{
	private static AdManager instance;

	private final Context application;
	private final LruCache<String, BitmapDrawable> thumbnails =
			new LruCache<String, BitmapDrawable>((int)(Runtime.getRuntime().maxMemory() / 8))
	{
		@Override
		protected int sizeOf(String assetPath, BitmapDrawable thumbnail)
		{
			return thumbnail.getBitmap().getByteCount();
		}
	};

	private AdManager(Context application)
	{
		this.application = application;
	}

	/**
	 * One per application.
	 */
	static synchronized AdManager getInstance(Context context)
	{
		Context application = context.getApplicationContext();

		if (instance == null || instance.application != application)
			instance = new AdManager(application);

		return instance;
	}

	/**
	 * The cached thumbnail of the asset, or null after starting the task that decodes it. A null
	 * task only looks up the cache.
	 */
	BitmapDrawable getThumbnail(String assetPath, ThumbnailTask task)
	{
		BitmapDrawable thumbnail = thumbnails.get(assetPath);

		if (thumbnail == null && task != null)
			task.execute();

		return thumbnail;
	}

	void putThumbnail(String assetPath, BitmapDrawable thumbnail)
	{
		thumbnails.put(assetPath, thumbnail);
	}

	static void showContentAd(Activity activity, LinearLayout layout)
	{
		AdLoader.loadAd(activity, layout);
	}

	static void onActivityCreated()
	{
		AdLoader.getInterstitial().load();
	}
}
