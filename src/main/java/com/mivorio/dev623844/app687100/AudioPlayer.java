/*
 * Names the player's states; AdsTest broadcasts these names as strings.
 */
package com.mivorio.dev623844.app687100;

final class AudioPlayer
{
	enum AudioState
	{
		Stopped, Preparing, Playing, Paused
	}
}
