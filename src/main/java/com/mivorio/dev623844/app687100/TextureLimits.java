package com.mivorio.dev623844.app687100;

/**
 * The largest bitmap the GPU takes, recorded by MaxTextureSizeLinearLayout on its first
 * hardware-accelerated draw. 2048 is what every GL ES 2.0 device allows.
 */
final class TextureLimits
{
	static int maxBitmapWidth = 2048;
	static int maxBitmapHeight = 2048;
}
