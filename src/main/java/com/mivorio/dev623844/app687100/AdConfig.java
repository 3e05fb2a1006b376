/*
 * Names the places where a banner can go; CONTENT is the only one.
 */
package com.mivorio.dev623844.app687100;

final class AdConfig
{
	enum Placement
	{
		CONTENT
	}
}
