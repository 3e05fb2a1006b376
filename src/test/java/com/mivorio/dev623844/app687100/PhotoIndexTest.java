/*
 * Tests the photo index screen, reached as a user reaches it: by tapping the dashboard's first
 * entry, then waiting until all three thumbnails have decoded. Tests act on grid rows through
 * context menu choices and taps, and read results back through the chooser intent, the media scan
 * broadcast, toasts and the views' tags. A thumbnail's tag is null once its image is shown, and
 * that is how readiness is judged.
 */
package com.mivorio.dev623844.app687100;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final Gallery109116 index = openFromDashboard();
	private final RecyclerView grid = index.findViewById(R.id.recycler);

	private static Gallery109116 openFromDashboard()
	{
		Activity dashboard = Screens.launcher();
		((RecyclerView)dashboard.findViewById(R.id.recycler)).getChildAt(0).performClick();
		Gallery109116 index = Screens.next(dashboard);
		RecyclerView grid = index.findViewById(R.id.recycler);
		// Thumbnails decode in background tasks, so the screen is handed out only once every bound
		// view shows its image.
		Screens.await(() -> shown(grid));
		return index;
	}

	/** Whether every thumbnail shows its decoded image; the tag is cleared then. */
	private static boolean shown(RecyclerView grid)
	{
		for (int i = 0; i < grid.getChildCount(); i++)
			if (grid.getChildAt(i).findViewById(R.id.thumbnail).getTag() != null)
				return false;
		// Also requires three rows, so an empty or still-filling grid never counts as shown.
		return grid.getChildCount() == 3;
	}

	private ImageView thumbnail(int position)
	{
		return grid.getChildAt(position).findViewById(R.id.thumbnail);
	}

	/** The wallpaper copy that the screen last handed to the media scanner. */
	static File scannedCopy(Activity activity)
	{
		List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
		// Only the latest broadcast is read, so after two saves it names the second copy.
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		return new File(scan.getData().getPath());
	}

	static void assertSetAsOffered(Activity activity)
	{
		Intent attach = Screens.chosen(activity);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The data must be a row under the external images content URI, not a file path.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
	}

	@Test
	public void showsADecodedThumbnailPerPhotoInTheWorkedExampleGrid()
	{
		// 320x470 display: min(106, 156) = 106, 320 / 106.0 rounds up to 4 columns of 80px.
		assertEquals(4, ((GridLayoutManager)grid.getLayoutManager()).getSpanCount());
		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < 3; i++)
			assertTrue(thumbnail(i).getDrawable() instanceof BitmapDrawable);
		assertEquals("Ad", DashboardTest.bannerText(index));
	}

	@Test
	public void tapOpensThePagerAtThatPhoto()
	{
		grid.getChildAt(2).performClick();
		Intent intent = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery109116_Content.class.getName(), intent.getComponent().getClassName());
		// The pager receives the tapped position under index_position; -1 is only the default for
		// a missing extra.
		assertEquals(2, intent.getIntExtra("index_position", -1));
		assertNull(shadowOf(index).getNextStartedActivity());
	}

	@Test
	public void shareStreamsTheAssetThroughTheAssetProvider()
	{
		Screens.chooseContextItem(grid.getChildAt(1), "Share");
		// The second row, green_circle.jpg, is shared through its provider URI rather than a file.
		assertEquals(Uri.parse("content://com.mivorio.dev623844.app687100.provider.FileAssetProvider/"
				+ Screens.PHOTOS + "green_circle.jpg"), Screens.chosen(index).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void setAsWallpaperCopiesThePhotoUnderAFreeNameAndOffersItToSetAs() throws Exception
	{
		// Granted first, so the copy is written without a prompt.
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
		Screens.chooseContextItem(grid.getChildAt(0), "Set as wallpaper");
		assertSetAsOffered(index);
		File copy = scannedCopy(index);
		// The first copy takes the plain name; the second save finds that name taken and adds 1.
		assertEquals("wallpaper.jpg", copy.getName());
		assertArrayEquals(Screens.photo("red_square.jpg"), Screens.bytes(new FileInputStream(copy)));

		Screens.chooseContextItem(grid.getChildAt(0), "Set as wallpaper");
		assertSetAsOffered(index);
		assertEquals("wallpaper1.jpg", scannedCopy(index).getName());
	}

	@Test
	public void withoutPermissionItExplainsAsksAndSetsTheWallpaperOnceGranted()
	{
		// With a rationale due, the first choice shows an explanation dialog and starts nothing.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
		Screens.chooseContextItem(grid.getChildAt(2), "Set as wallpaper");
		assertNull(shadowOf(index).getNextStartedActivity());

		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's click run before the permission request it made is read.
		Screens.idle();
		ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
		assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
		// Passing the grant back to the screen completes the save it was holding.
		index.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED});
		assertSetAsOffered(index);
	}

	@Test
	public void aWallpaperChangeThisScreenDidNotMakeBringsNoToast()
	{
		// A wallpaper change made outside this screen must not be reported to the user.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		Screens.idle();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aSecondBindIsServedFromTheCacheWithoutANewTask()
	{
		BitmapDrawable decoded = (BitmapDrawable)thumbnail(0).getDrawable();
		// Rebinding the same row finds the drawable in AdManager's cache, so the same object comes
		// back and no task sets a tag.
		grid.getAdapter().bindViewHolder(grid.getChildViewHolder(grid.getChildAt(0)), 0);
		assertSame(decoded, thumbnail(0).getDrawable());
		assertNull(thumbnail(0).getTag());
	}

	@Test
	public void aThumbnailIsCachedAtMostItsViewsSizeButSkipsAViewReboundMeanwhile() throws Exception
	{
		ImageView view = new ImageView(index);
		view.setLayoutParams(new LinearLayout.LayoutParams(50, 50));
		// A tag that differs from the task's asset stands for a view that was rebound to another
		// photo.
		view.setTag("another photo");
		ThumbnailTask task = new ThumbnailTask(view, Screens.PHOTOS + "blue_triangle.jpg");
		// get() waits for the decode, and idle then runs onPostExecute on the main looper.
		BitmapDrawable decoded = task.execute().get();
		Screens.idle();

		assertNull(view.getDrawable());
		assertEquals("another photo", view.getTag());
		// The result is cached even though it was not shown, and it fits within the 50 by 50
		// layout size.
		assertSame(decoded, AdManager.getInstance(index).getThumbnail(Screens.PHOTOS + "blue_triangle.jpg", null));
		assertTrue(decoded.getBitmap().getWidth() <= 50 && decoded.getBitmap().getHeight() <= 50);
	}
}
