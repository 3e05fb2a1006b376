/*
 * A GridLayoutManager that, on tablets, recomputes its span count once attached, so that columns
 * come close to a target width. When the RecyclerView has not been laid out yet (width 0), a
 * one-shot global layout listener reruns the computation after layout. On other devices the span
 * count is left as it is.
 */
package com.mivorio.dev623844.app687100;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
	/**
	 * Mirrors the span count most recently passed to setSpanCount.
	 */
	protected int spanCount;

	public ColumnGridLayoutManager(Context context, int spanCount)
	{
		super(context, spanCount);
	}

	@Override
	public void setSpanCount(int spanCount)
	{
		super.setSpanCount(spanCount);
		this.spanCount = spanCount;
	}

	/**
	 * Held weakly and cleared on detach, so computeSpanCount returns the current count while
	 * nothing is attached.
	 */
	protected WeakReference<RecyclerView> recyclerRef =
			new WeakReference<>(null);

	@Override
	public void onAttachedToWindow(RecyclerView view)
	{
		super.onAttachedToWindow(view);
		recyclerRef = new WeakReference<>(view);
		setSpanCount(computeSpanCount(spanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
	{
		super.onDetachedFromWindow(view, recycler);
		recyclerRef = new WeakReference<>(null);
	}

	protected final int computeSpanCount(int currSpanCount)
	{
		RecyclerView view = recyclerRef.get();

		if (view == null)
			return currSpanCount;

		if (view.getWidth() == 0)
		{
			view.getViewTreeObserver().addOnGlobalLayoutListener(
					new SpanCountListener(view));
			return currSpanCount;
		}

		boolean tablet = DeviceUtils.isTablet(view.getContext());

		if (tablet)
		{
			// Pick the span count whose column width best matches the screen width
			// divided by the current span count.
			int width = view.getWidth();
			int numSpans = 9;
			// Tries up to nine counts upward from the current one and stops once the difference
			// starts growing, e.g. a 1200 screen with 3 spans targets 400; a 1000 view gives 333
			// (diff 67), then 250 (diff 150), so 3 is kept.
			int targetWidth = DeviceUtils.getScreenWidth(view.getContext()) / currSpanCount;
			int bestSpanCount = currSpanCount;
			int bestMatchDiff = Integer.MAX_VALUE;
			int previousDiff = Integer.MAX_VALUE;

			for (int i = 0; i < numSpans; i++)
			{
				int spanCount = currSpanCount + i;
				int spanWidth = width / spanCount;
				int diff = Math.abs(spanWidth - targetWidth);

				if (diff < bestMatchDiff)
				{
					bestSpanCount = spanCount;
					bestMatchDiff = diff;
				}
				else if (diff > previousDiff)
					break;

				previousDiff = diff;
			}

			return bestSpanCount;
		}

		return currSpanCount;
	}

	protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private RecyclerView recyclerView;

		public SpanCountListener(RecyclerView recyclerView)
		{
			this.recyclerView = recyclerView;
		}

		@Override
		public final void onGlobalLayout()
		{
			// noinspection deprecation
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			else
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

			((GridLayoutManager)recyclerView.getLayoutManager()).
					setSpanCount(computeSpanCount(spanCount));
		}
	}
}
