package com.mivorio.dev623844.app687100;

final class StyleableIds
{
	static final class Styleable
	{
		static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
	}
}
