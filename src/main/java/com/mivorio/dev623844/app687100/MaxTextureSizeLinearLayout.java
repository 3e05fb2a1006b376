/*
 * LinearLayout that records the canvas's maximum bitmap width and height in TextureLimits on its
 * first hardware-accelerated draw.
 */
package com.mivorio.dev623844.app687100;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
	public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attributes)
	{
        super(context, attributes);
        // Drawing is enabled so onDraw runs at least once.
        this.setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attributes, final int defStyle)
	{
        super(context, attributes, defStyle);
        this.setWillNotDraw(false);
	}

	@Override
	public void onDraw(final Canvas canvas)
	{
		super.onDraw(canvas);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated())
		{
			TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
			TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
		}
		// Drawing is switched off after the first pass, so a first draw on a software canvas
		// records nothing.
		this.setWillNotDraw(true);
	}
}
