package com.mivorio.dev623844.app687100;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher
{
	/**
	 * Starts the screen as the interstitial's pending action, at the point in the ad's life that
	 * its state chooses.
	 */
	static void start(final Activity activity, final Intent intent)
	{
		AdLoader.getInterstitial().show(new Runnable()
		{
			@Override
			public void run()
			{
				activity.startActivity(intent);
			}
		});
	}
}
