package com.mivorio.dev623844.app687100;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on the Robolectric host (README): opens the launcher activity and prints what
 * its screen shows. Not a test; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start()
	{
		Activity activity = Screens.launcher();
		System.out.println("Started " + activity.getComponentName().flattenToShortString()
				+ ", title: " + activity.getTitle());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;

		String line = indent + view.getClass().getSimpleName();

		if (view.getId() > 0)
			line += " #" + view.getResources().getResourceEntryName(view.getId());

		if (view instanceof TextView)
			line += " \"" + ((TextView)view).getText() + "\"";

		System.out.println(line);

		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				print(((ViewGroup)view).getChildAt(i), indent + "  ");
	}
}
