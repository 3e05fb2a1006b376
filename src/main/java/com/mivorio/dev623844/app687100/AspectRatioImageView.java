/*
 * Sizes an ImageView so that its drawable keeps its aspect ratio. The basis attribute picks which
 * dimensions are fixed: width only (the height is derived), height only (the width is derived), or
 * both (the image is scaled to fit). The available space is the measure spec size minus padding. A
 * fraction of a named ancestor's size can cap it further. The result is passed to ImageView's
 * onMeasure as EXACTLY specs. Without a drawable, a basis or a known intrinsic size, measuring
 * falls back to plain ImageView behaviour.
 */
package com.mivorio.dev623844.app687100;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{
	private final boolean widthBased;
	private final boolean heightBased;
	private final int parentId;
	private final double widthRatio;
	private final double heightRatio;

	public AspectRatioImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView, defStyle, 0);

		// basis is read as bit flags: 1 sets the width basis, 2 sets the height basis and 3 sets
		// both; the default 0 sets neither.
		widthBased = (a.getInt(R.styleable.AspectRatioImageView_basis, 0) & 1) == 1;
		heightBased = (a.getInt(R.styleable.AspectRatioImageView_basis, 0) & 2) == 2;
		// NO_ID means no ancestor cap. With both ratios at their default of 1.0, the ancestor is not
		// consulted at all.
		parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentId, View.NO_ID);
		// Ratios are fractions of the ancestor's size, e.g. widthRatio 0.5 on a 600px-wide
		// ancestor caps the content width at 300 minus horizontal padding.
		widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
		heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

		final int lPadding = getPaddingLeft();
		final int rPadding = getPaddingRight();
		final int tPadding = getPaddingTop();
		final int bPadding = getPaddingBottom();
		final int hPadding = lPadding + rPadding;
		final int vPadding = tPadding + bPadding;

		// Limits describe content size without padding; padding is added back when the exact specs
		// are built.
		double widthLimit = MeasureSpec.getSize(widthMeasureSpec) - hPadding;
		double heightLimit = MeasureSpec.getSize(heightMeasureSpec) - vPadding;

		// Limit the maximum size of this view based on parent dimensions.
		if (parentId != View.NO_ID && (widthRatio != 1 || heightRatio != 1))
		{
			View v = (View)getParent();
			// Walks up the parent chain; only the first ancestor with a matching id is used,
			// because of the break below.
			while (v != null)
			{
				if (v.getId() == parentId)
				{
					ViewGroup.LayoutParams params = v.getLayoutParams();

					if (params != null)
					{
						double limitX, limitY;

						// A positive layout width is a fixed pixel size; MATCH_PARENT and
						// WRAP_CONTENT are negative, so the ancestor's measured width is used
						// instead, which can still be 0 before it is measured.
						if (params.width > 0)
							limitX = params.width * widthRatio - hPadding;
						else
							limitX = v.getMeasuredWidth() * widthRatio - hPadding;

						if (params.height > 0)
							limitY = params.height * heightRatio - vPadding;
						else
							limitY = v.getMeasuredHeight() * heightRatio - vPadding;

						// Negative values don't make sense. Might not have known size during
						// measure pass.
						if (limitX > 0 && widthLimit > limitX)
							widthLimit = limitX;

						if (limitY > 0 && heightLimit > limitY)
							heightLimit = limitY;
					}

					break;
				}

				v = (View)v.getParent();
			}
		}

		Drawable d = getDrawable();

		if (d != null)
		{
			// Both dimensions -- scale to fit within the limits.
			if (widthBased && heightBased)
			{
				double w = d.getIntrinsicWidth();
				double h = d.getIntrinsicHeight();

				if (w > 0 && h > 0)
				{
					// Taking the smaller scale makes the image fit both limits, e.g. limits
					// 300x300 and a 200x100 drawable give scales 1.5 and 3, so 1.5 is used for
					// 300x150 plus padding.
					double scale = Math.min(Math.abs(widthLimit / w), Math.abs(heightLimit / h));

					// Adding 0.5 before the int cast rounds to the nearest pixel.
					int newWidth = (int)(w * scale + 0.5) + hPadding;
					int newHeight = (int)(h * scale + 0.5) + vPadding;

					super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
				}
				else
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
			// We have a width -- adjust height to match.
			else if (widthBased)
			{
				double intrinsicWidth = d.getIntrinsicWidth();

				if (intrinsicWidth > 0)
				{
					// Height follows the width limit, e.g. a 100x50 drawable with widthLimit 400
					// gives 200 plus vertical padding; the width spec passes through unchanged.
					int newHeight = (int) (d.getIntrinsicHeight() *
							widthLimit / intrinsicWidth + 0.5) + vPadding;

					super.onMeasure(widthMeasureSpec,
							MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
				}
				else
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
			// We have the height -- adjust width to match.
			else if (heightBased)
			{
				double intrinsicHeight = d.getIntrinsicHeight();

				if (intrinsicHeight > 0)
				{
					// Mirror of the width case: a 100x50 drawable with heightLimit 100 gives width
					// 200 plus horizontal padding.
					int newWidth = (int) (d.getIntrinsicWidth() *
							heightLimit / intrinsicHeight + 0.5) + hPadding;

					super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
							heightMeasureSpec);
				}
				else
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
			else
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
