package com.mivorio.dev623844.app687100;

import android.app.Application;

/**
 * The application; static code that has no Context reaches it through getInstance().
 */
public class MivorioApplication extends Application
{
	private static MivorioApplication instance;

	public static MivorioApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}
}
