package com.mivorio.dev623844.app687100;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * STAND-IN for the ad network's SDK, which is not part of this project: its banner is a plain
 * grey box with the word "Ad", and its interstitial never has an ad to show, so every pending
 * action runs at once.
 */
final class AdNetwork
{
	static View createBanner(Context context, AdConfig.Placement placement)
	{
		TextView banner = new TextView(context);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.LTGRAY);
		int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				context.getResources().getDisplayMetrics());
		banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		return banner;
	}

	static final class Interstitial extends InterstitialHelperBase
	{
		@Override
		protected int getState()
		{
			return AdState.ON_CLOSE;
		}

		@Override
		protected boolean isReady()
		{
			return false;
		}

		@Override
		protected void load()
		{
		}

		@Override
		protected boolean isLoading()
		{
			return false;
		}

		@Override
		protected boolean isShowing()
		{
			return false;
		}

		@Override
		protected boolean canShow(Activity activity)
		{
			return false;
		}
	}
}
