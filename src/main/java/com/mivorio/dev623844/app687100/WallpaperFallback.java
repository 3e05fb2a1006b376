package com.mivorio.dev623844.app687100;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's ways of setting a wallpaper, for the screens that offer it.
 */
final class WallpaperFallback
{
	/**
	 * Whether some activity takes an image through ACTION_ATTACH_DATA ("Set as").
	 */
	static boolean useChooser()
	{
		return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/**
	 * Whether some activity takes ACTION_SET_WALLPAPER.
	 */
	static boolean isAvailable()
	{
		return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	static void launch(Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	private static boolean isHandled(Intent intent)
	{
		return !MivorioApplication.getInstance().getPackageManager()
				.queryIntentActivities(intent, 0).isEmpty();
	}
}
