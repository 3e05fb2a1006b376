/*
 * Fills a screen's layout with one banner from AdNetwork and remembers that screen weakly. It also
 * builds the app's single interstitial on first use, together with the broadcast wiring that
 * InterstitialHelperBase shares. That wiring takes its context from
 * MivorioApplication.getInstance(), which is set in the application's onCreate. When an
 * interstitial finishes, the next one loads and the remembered screen, if it is still alive and a
 * MivorioActivity, reloads its banner.
 */
package com.mivorio.dev623844.app687100;

import android.app.Activity;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * Puts the ad network's banners into the screens and keeps the app's one interstitial.
 */
final class AdLoader
{
	private static InterstitialHelperBase interstitial;
	/**
	 * Weak, so a closed screen can still be collected; it starts empty, so a finish before any
	 * banner reloads nothing.
	 */
	private static WeakReference<Activity> lastBannerActivity = new WeakReference<>(null);

	static void loadBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement)
	{
		if (layout == null)
			return;

		// Clearing first keeps exactly one banner in the layout, however often a screen loads it.
		layout.removeAllViews();
		layout.addView(AdNetwork.createBanner(activity, placement));
		lastBannerActivity = new WeakReference<>(activity);
	}

	static void loadAd(Activity activity, LinearLayout layout)
	{
		loadBanner(activity, layout, AdConfig.Placement.CONTENT);
	}

	static synchronized InterstitialHelperBase getInterstitial()
	{
		if (interstitial == null)
		{
			InterstitialHelperBase.context = MivorioApplication.getInstance();
			InterstitialHelperBase.broadcastManager =
					LocalBroadcastManager.getInstance(InterstitialHelperBase.context);
			InterstitialHelperBase.receiver = new InterstitialHelperBase.AudioServiceReceiver();
			InterstitialHelperBase.broadcastManager.registerReceiver(InterstitialHelperBase.receiver,
					new IntentFilter(""));
			interstitial = new AdNetwork.Interstitial();
		}

		return interstitial;
	}

	/**
	 * Loads the next interstitial and the banner of the screen that showed one last.
	 */
	static void onInterstitialFinished()
	{
		getInterstitial().load();
		Activity activity = lastBannerActivity.get();

		if (activity instanceof MivorioActivity)
			((MivorioActivity)activity).reloadAds();
	}
}
