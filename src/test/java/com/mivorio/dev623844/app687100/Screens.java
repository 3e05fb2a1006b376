package com.mivorio.dev623844.app687100;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The tests' one launch helper: starts screens as the system does, from an intent, to resumed.
 */
final class Screens
{
	/** The activity that the manifest's MAIN/LAUNCHER intent resolves to, as a launcher starts it. */
	static Activity launcher()
	{
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	/** Starts the activity the intent names, to resumed. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent)
	{
		try
		{
			Class<T> type = (Class<T>)Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T start(Class<T> type)
	{
		return start(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Starts the screen that the activity asked for last. */
	static <T extends Activity> T next(Activity from)
	{
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Runs the main looper for a second of its time, letting background work post its results. */
	static void idle()
	{
		for (int i = 0; i < 20; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Idles until background work (thumbnail decoding, Glide) has shown what the check wants. */
	static void await(BooleanSupplier done)
	{
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++)
			idle();
		org.junit.Assert.assertTrue(done.getAsBoolean());
	}

	/** Long-presses the view and picks the context menu's item with that title. */
	static void chooseContextItem(View view, String title)
	{
		view.performLongClick();
		ListView items = ((AlertDialog)ShadowDialog.getLatestDialog()).getListView();

		for (int i = 0; i < items.getCount(); i++)
		{
			if (((MenuItem)items.getItemAtPosition(i)).getTitle().toString().equals(title))
			{
				shadowOf(items).performItemClick(i);
				idle();
				return;
			}
		}

		throw new AssertionError("no context menu item " + title);
	}

	/** The intent inside the chooser that the activity started last. */
	static Intent chosen(Activity activity)
	{
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		org.junit.Assert.assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static byte[] bytes(InputStream input) throws IOException
	{
		try (InputStream in = input)
		{
			return in.readAllBytes();
		}
	}

	static byte[] photo(String name) throws IOException
	{
		return bytes(RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + name));
	}

	static final String PHOTOS = "Gallery109116/gallery_687100_623844_109116/";
}
