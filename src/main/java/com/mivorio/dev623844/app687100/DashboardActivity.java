/*
 * Base for dashboard screens. On create, it either hides the action bar or finds this activity's
 * position in the activity list. It shows a content ad if the subclass asks for one, then notifies
 * AdManager. It also adds a share action to the options menu.
 */
package com.mivorio.dev623844.app687100;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity
{
	// Zero-based position of this activity in the activity list (-1 if not found)
	int position = -1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (isActionBarHidden())
		{
			ActionBar actionBar = getSupportActionBar();

			if (actionBar != null)
				actionBar.hide();
		}
		else if (position == -1)
		{
			String[] activityClasses = getActivityClasses();
			String className = getClass().getName();

			// Iterate through all the activity names to find this one.
			String prefix = getPackageName() + ".";
			// Full class names are compared with the package prefix plus each entry; if nothing
			// matches, i ends equal to len and position becomes -1.
			int len = activityClasses.length;
			int i = 0;

			for ( ; i < len; i++)
			{
				if (className.equals(prefix + activityClasses[i]))
					break;
			}

			position = i < len ? i : -1;
		}

		// The content Ad is part of a LinearLayout embedded into the layout XML.
		if (showsContentAd())
		{
			AdManager.showContentAd(this,
					findViewById(R.id.contentAdLayout));
		}

		AdManager.onActivityCreated();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (imageView != null)
		{
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
			imageView = null;
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	private ImageView imageView;

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater mi = getMenuInflater();

		if (mi != null)
			mi.inflate(R.menu.dashboard_options_menu, menu);

		MenuItem item;

		// The share item is added after the menu XML is inflated, is always shown as an action,
		// and is handled in onOptionsItemSelected.
		item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

		if (item != null)
		{
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setIcon(R.drawable.ic_share_black_24dp);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.share:
				startActivity(ShareIntentFactory.create(this));
				return true;
		}

		// Other items go to MenuActionHandler first and reach the superclass only when it returns
		// false.
		return MenuActionHandler.handle(this, item) || super.onOptionsItemSelected(item);
	}

	protected abstract boolean isActionBarHidden();

	protected abstract boolean showsContentAd();
}
