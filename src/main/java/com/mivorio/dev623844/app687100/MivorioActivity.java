package com.mivorio.dev623844.app687100;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: theme, title and content layout come from the subclass.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
	public abstract String[] getActivityClasses();

	protected abstract String getActivityTitle();

	protected abstract void setContentLayout();

	protected abstract String getActivityType();

	protected boolean isDetailActivity()
	{
		return false;
	}

	protected boolean usesCustomBehavior()
	{
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
		applyHelper();
	}

	/**
	 * Public, as ContextThemeWrapper's own getThemeResId() is.
	 */
	@Override
	public int getThemeResId()
	{
		return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
	}

	/**
	 * Sets the content layout, then the title. Subclasses call it after super.onCreate.
	 */
	protected void setUpActivity()
	{
		setContentLayout();
		setTitle(getActivityTitle());
	}

	protected boolean checkOption()
	{
		return false;
	}

	protected boolean applyHelper()
	{
		return checkOption();
	}

	/**
	 * Called by AdLoader when an interstitial has finished; screens with a banner load it again.
	 */
	public void reloadAds()
	{
	}

	/**
	 * Applies the window transition that the string names: "none" switches the animation off.
	 * Answers whether a transition was applied.
	 */
	public static class OptionChecker
	{
		public boolean isOption(Activity activity, String transition)
		{
			if (!"none".equals(transition))
				return false;

			activity.overridePendingTransition(0, 0);
			return true;
		}
	}

	/**
	 * OptionChecker under the name the detail screens use.
	 */
	public static class ActivityHelper extends OptionChecker
	{
		public boolean apply(Activity activity, String transition)
		{
			return isOption(activity, transition);
		}
	}
}
