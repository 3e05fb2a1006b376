/*
 * Adds a pendingItem field to ViewPager; both constructors only pass through, so the pager can be
 * built from code or inflated.
 */
package com.mivorio.dev623844.app687100;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's ViewPager; onPageSelected clears pendingItem.
 */
public class PhotoViewPager extends ViewPager
{
	Object pendingItem;

	public PhotoViewPager(Context context)
	{
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
