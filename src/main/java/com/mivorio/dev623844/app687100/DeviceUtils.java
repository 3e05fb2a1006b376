package com.mivorio.dev623844.app687100;

import android.content.Context;

final class DeviceUtils
{
	/**
	 * A tablet's smallest screen width is at least 600dp.
	 */
	static boolean isTablet(Context context)
	{
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	/**
	 * The display width in pixels.
	 */
	static int getScreenWidth(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
