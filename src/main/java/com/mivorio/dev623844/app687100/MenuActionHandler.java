package com.mivorio.dev623844.app687100;

import android.app.Activity;
import android.view.MenuItem;

/**
 * The dashboard menu's items are named after the entries of activity_000_classes; each starts the
 * screen it is named after.
 */
final class MenuActionHandler
{
	static boolean handle(Activity activity, MenuItem item)
	{
		for (String name : activity.getResources().getStringArray(R.array.activity_000_classes))
		{
			if (item.getItemId() == getId(activity, name))
			{
				ActivityLauncher.start(activity, MivorioRecyclerActivity.getSectionIntent(activity, name));
				return true;
			}
		}

		return false;
	}

	/**
	 * The id of the menu item named after the activity's class, 0 when there is none.
	 */
	static int getMenuActionId(Activity activity)
	{
		return getId(activity, activity.getClass().getSimpleName());
	}

	private static int getId(Activity activity, String name)
	{
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}
}
