/*
 * Configures DashboardActivity for the launcher: sections come from a string-array resource, the
 * title is the app name, the action bar is not hidden and a content banner appears.
 */
package com.mivorio.dev623844.app687100;

/**
 * The launcher's dashboard over the sections of activity_000_classes.
 */
public class Dashboard000 extends DashboardActivity
{
	@Override
	public String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitle()
	{
		return getString(R.string.app_name);
	}

	@Override
	protected String getActivityType()
	{
		return "Dashboard";
	}

	@Override
	protected boolean isActionBarHidden()
	{
		return false;
	}

	@Override
	protected boolean showsContentAd()
	{
		return true;
	}
}
