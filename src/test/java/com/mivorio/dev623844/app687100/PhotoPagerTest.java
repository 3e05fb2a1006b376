/*
 * Robolectric tests for the photo pager screen, Gallery109116_Content, started either by tapping
 * the index screen's list or straight from an intent carrying "index_position". The helpers reach
 * into the activity's adapter to read live page views, while Screens launches activities, idles
 * the main looper and picks context menu items. After most actions the tests idle, because results
 * are posted back to the main looper. Checks on pages, menus, sharing and wallpaper are asserted
 * here, and PhotoIndexTest and DashboardTest supply shared assertions.
 */
package com.mivorio.dev623844.app687100;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest
{
	/**
	 * Used for the content resolver, manifest parsing and granting permissions in the shadow
	 * application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The last test passes -1 here to check that it falls back to the first page.
	 */
	private static Intent at(int position)
	{
		return new Intent(RuntimeEnvironment.getApplication(), Gallery109116_Content.class)
				.putExtra("index_position", position);
	}

	private static PhotoViewPager pager(Activity activity)
	{
		return activity.findViewById(R.id.pager);
	}

	/** The view of page i; null when the page isn't live. */
	private static View page(Activity activity, int i)
	{
		return ((Gallery109116_Content)activity).adapter.fragments.get(i).get().getView();
	}

	private static int captions(Activity activity, int i)
	{
		// page returns null for a page that isn't live, so this throws unless the pager has
		// already built page i.
		return page(activity, i).findViewById(R.id.caption_panel).getVisibility();
	}

	@Test
	public void opensOnTheTappedPhotoWithItsPhotoTitleCaptionAndBanner()
	{
		Activity index = Screens.start(Gallery109116.class);
		((RecyclerView)index.findViewById(R.id.recycler)).getChildAt(1).performClick();
		Activity photos = Screens.next(index);

		assertEquals(3, pager(photos).getAdapter().getCount());
		assertEquals(1, pager(photos).getCurrentItem());
		View page = page(photos, 1);
		assertEquals("Green circle", ((TextView)page.findViewById(R.id.photo_title)).getText());
		assertEquals("A green circle on white.", ((TextView)page.findViewById(R.id.photo_caption)).getText());
		// Glide decodes off the main thread, so this polls for up to 50 idle rounds before
		// failing.
		Screens.await(() -> ((ImageView)page.findViewById(R.id.photo)).getDrawable() instanceof GlideBitmapDrawable);
		assertTrue(new ManifestParser(app).parse().get(0) instanceof GlideConfiguration);
		assertEquals("Ad", DashboardTest.bannerText(photos));

		// Pinned: the action bar doesn't overlay the photos.
		TypedValue overlay = new TypedValue();
		// The true argument follows attribute references, and data 0 means the attribute resolved
		// to false.
		photos.getTheme().resolveAttribute(R.attr.windowActionBarOverlay, overlay, true);
		assertEquals(0, overlay.data);
	}

	@Test
	public void captionsToggleOnEveryPageAndSurviveRecreation()
	{
		ActivityController<Gallery109116_Content> controller =
				Robolectric.buildActivity(Gallery109116_Content.class, at(0)).setup();
		Screens.idle();
		// At position 0 only pages 0 and 1 are live, so both must hide their captions right away.
		shadowOf(controller.get()).clickMenuItem(R.id.captions);
		Screens.idle();
		assertEquals(View.GONE, captions(controller.get(), 0));
		assertEquals(View.GONE, captions(controller.get(), 1));

		// Page 2 wasn't live when the choice was made.
		pager(controller.get()).setCurrentItem(2, false);
		Screens.idle();
		assertEquals(View.GONE, captions(controller.get(), 2));

		// The hidden state must outlive recreation, and a second toggle must show captions again
		// on every live page.
		controller.recreate();
		Screens.idle();
		assertEquals(View.GONE, captions(controller.get(), 2));
		shadowOf(controller.get()).clickMenuItem(R.id.captions);
		Screens.idle();
		assertEquals(View.VISIBLE, captions(controller.get(), 2));
		assertEquals(View.VISIBLE, captions(controller.get(), 1));
	}

	@Test
	public void shareFromBothMenusSendsACopyThroughTheFileProvider() throws Exception
	{
		Activity photos = Screens.start(at(2));
		shadowOf(photos).clickMenuItem(R.id.share);
		// Page 2 holds blue_triangle.jpg, the photo whose bytes assertSharedCopy expects.
		assertSharedCopy(photos, Screens.chosen(photos));

		// chosen consumes the started intent, so this second share is read on its own.
		Screens.chooseContextItem(page(photos, 2).findViewById(R.id.photo), "Share");
		assertSharedCopy(photos, Screens.chosen(photos));
	}

	@Test
	public void aShareWhoseCopyFailsSaysSoAndStartsNothing() throws Exception
	{
		Activity photos = Screens.start(at(0));
		File files = photos.getFilesDir();
		// A plain file where the files folder should be: the copy can't be written.
		assertTrue(files.delete() && files.createNewFile());
		shadowOf(photos).clickMenuItem(R.id.share);
		// A failed copy must start no chooser and must show only the failure toast.
		assertNull(shadowOf(photos).getNextStartedActivity());
		assertEquals(photos.getString(R.string.failed_to_share), ShadowToast.getTextOfLatestToast());
	}

	private void assertSharedCopy(Activity photos, Intent send) throws Exception
	{
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.mivorio.dev623844.app687100.provider", stream.getAuthority());
		// Without this flag, the receiving app could not open the content URI.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertArrayEquals(Screens.photo("blue_triangle.jpg"),
				Screens.bytes(app.getContentResolver().openInputStream(stream)));
		// The shared copy stays in filesDir under the URI's last path segment.
		assertTrue(new File(photos.getFilesDir(), stream.getLastPathSegment()).exists());
	}

	@Test
	public void setAsWallpaperFromBothMenusAsksThenCopiesIntoPicturesAndOffersSetAs() throws Exception
	{
		Activity photos = Screens.start(at(1));
		shadowOf(photos).clickMenuItem(R.id.set_as_wallpaper);
		// The menu action asks for storage permission before copying anything.
		ShadowActivity.PermissionsRequest request = shadowOf(photos).getLastRequestedPermission();
		assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
		// Robolectric does not call back on its own, so the test grants the permission and then
		// delivers the result by hand.
		photos.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED});
		PhotoIndexTest.assertSetAsOffered(photos);
		assertArrayEquals(Screens.photo("green_circle.jpg"),
				Screens.bytes(new java.io.FileInputStream(PhotoIndexTest.scannedCopy(photos))));

		// With the permission granted, the context menu path offers set-as directly.
		Screens.chooseContextItem(page(photos, 1).findViewById(R.id.photo), "Set as wallpaper");
		PhotoIndexTest.assertSetAsOffered(photos);
	}

	@Test
	public void aMissingOrMinusOneIndexLeavesTheFirstPage()
	{
		// Both a missing extra and -1 must leave the pager on page 0.
		assertEquals(0, pager(Screens.start(Gallery109116_Content.class)).getCurrentItem());
		assertEquals(0, pager(Screens.start(at(-1))).getCurrentItem());
	}
}
