package com.mivorio.dev623844.app687100;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds the chooser that shares the app's name and its store link.
 */
final class ShareIntentFactory
{
	static Intent create(Activity activity)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
				+ " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		return Intent.createChooser(intent, activity.getString(R.string.share_using));
	}
}
