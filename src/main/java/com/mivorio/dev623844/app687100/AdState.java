package com.mivorio.dev623844.app687100;

/**
 * When InterstitialHelperBase runs its pending action.
 */
final class AdState
{
	/** Before any ad is shown. */
	static final int IMMEDIATE = 0;
	/** As soon as the ad is shown. */
	static final int AFTER_SHOW = 1;
	/** When the ad is closed. */
	static final int ON_CLOSE = 2;
	/** When the ad is closed or fails. */
	static final int ON_CLOSE_OR_FAILURE = 3;
}
