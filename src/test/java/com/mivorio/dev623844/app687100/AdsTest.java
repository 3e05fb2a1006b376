/*
 * Tests when the interstitial runs its pending action, the banner reload after an interstitial,
 * and the audio receiver that AdLoader registers. The stub Interstitial lets a test set the state
 * and whether an ad is loading. No ad is ever ready or showing, so show() follows only the paths
 * those two values choose. A counter field records how often the action ran.
 */
package com.mivorio.dev623844.app687100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	/** An interstitial whose state and loading the test sets. */
	static final class Interstitial extends InterstitialHelperBase
	{
		int state;
		boolean loading;

		@Override protected int getState() { return state; }
		@Override protected boolean isReady() { return false; }
		@Override protected void load() { }
		@Override protected boolean isLoading() { return loading; }
		@Override protected boolean isShowing() { return false; }
		@Override protected boolean canShow(Activity activity) { return false; }
	}

	private int runs;

	/** Shows with a counting action; answers the count right after show. */
	private int show(Interstitial ad, int state, boolean loading)
	{
		ad.state = state;
		ad.loading = loading;
		runs = 0;
		// runs is reset just before, so the returned count covers this show alone; later callbacks
		// add to the same field.
		ad.show(() -> runs++);
		return runs;
	}

	@Test
	public void showRunsTheActionOnceWhereItsStateSays()
	{
		Interstitial ad = new Interstitial();
		// IMMEDIATE and AFTER_SHOW run the action at once even while loading; ON_CLOSE runs it at
		// once only when nothing is loading.
		assertEquals(1, show(ad, AdState.IMMEDIATE, true));
		assertEquals(1, show(ad, AdState.AFTER_SHOW, true));
		assertEquals(1, show(ad, AdState.ON_CLOSE, false));

		// ON_CLOSE while loading waits: a failure does not release it, and a second close does not
		// run it again.
		assertEquals(0, show(ad, AdState.ON_CLOSE, true));
		ad.onAdFailed();
		assertEquals(0, runs);
		ad.onAdClosed();
		ad.onAdClosed();
		assertEquals(1, runs);

		// ON_CLOSE_OR_FAILURE runs on the failure, and the close that follows adds nothing.
		assertEquals(0, show(ad, AdState.ON_CLOSE_OR_FAILURE, true));
		ad.onAdFailed();
		ad.onAdClosed();
		assertEquals(1, runs);
	}

	@Test
	public void afterAnInterstitialTheLastScreensBannerIsLoadedAgain()
	{
		Activity photos = Screens.start(Gallery109116_Content.class);
		ViewGroup layout = photos.findViewById(R.id.contentAdLayout);
		Object banner = layout.getChildAt(0);
		AdLoader.onInterstitialFinished();
		assertEquals("Ad", DashboardTest.bannerText(photos));
		assertNotSame(banner, layout.getChildAt(0));
	}

	@Test
	public void aPausedBroadcastWhileWaitingRecordsItsItemAndAStoppedOneChangesNothing()
	{
		// Creating the interstitial registers the receiver, which must happen before anything is
		// broadcast.
		AdLoader.getInterstitial();
		AudioItem item = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
		InterstitialHelperBase.currentItem = item;
		InterstitialHelperBase.waitingForResult = true;
		LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());

		broadcasts.sendBroadcastSync(new Intent("").putExtra("", AudioPlayer.AudioState.Stopped.name()));
		assertTrue(InterstitialHelperBase.waitingForResult);
		assertSame(item, InterstitialHelperBase.currentItem);

		// The state and the item share one extra key, so a Paused intent carries no item.
		broadcasts.sendBroadcastSync(new Intent("").putExtra("", AudioPlayer.AudioState.Paused.name()));
		assertFalse(InterstitialHelperBase.waitingForResult);
		assertNull(InterstitialHelperBase.currentItem);
	}
}
