/*
 * A callback that receives the position of the tapped photo.
 */
package com.mivorio.dev623844.app687100;

interface PhotoClickListener
{
	void onPhotoClick(int position);
}
