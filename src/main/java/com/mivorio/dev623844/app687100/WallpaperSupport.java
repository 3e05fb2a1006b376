package com.mivorio.dev623844.app687100;

import android.os.Build;

final class WallpaperSupport
{
	/**
	 * WallpaperManager exists from API 5 (ECLAIR).
	 */
	static boolean isUnsupported()
	{
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}
}
