/*
 * Reads app assets through the FileAssetProvider content URI, which is the provider's authority
 * followed by the asset path. For a present photo it checks the single query row, the MIME type,
 * and that both stream routes return the asset's bytes. For a missing path it checks the open
 * error and a query row that has a display name but no size column.
 */
package com.mivorio.dev623844.app687100;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest
{
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private static Uri shared(String path)
	{
		return Uri.parse("content://com.mivorio.dev623844.app687100.provider.FileAssetProvider/" + path);
	}

	@Test
	public void aSharedPhotoReadsAsTheAssetsJpeg() throws Exception
	{
		byte[] photo = Screens.photo("red_square.jpg");
		Uri uri = shared(Screens.PHOTOS + "red_square.jpg");
		try (Cursor row = resolver.query(uri, null, null, null, null))
		{
			assertEquals(1, row.getCount());
			row.moveToFirst();
			assertEquals("red_square.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			// The reported size must equal the asset's length in bytes.
			assertEquals(photo.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
			assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
		}
		assertEquals("image/jpeg", resolver.getType(uri));
		assertArrayEquals(photo, Screens.bytes(resolver.openInputStream(uri)));
		// The descriptor route is checked as well and must give the same bytes.
		assertArrayEquals(photo, Screens.bytes(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
	}

	@Test
	public void aMissingAssetFailsWithItsUriAndQueriesWithoutASize() throws Exception
	{
		Uri uri = shared("missing/none.jpg");
		try
		{
			resolver.openInputStream(uri);
			fail();
		}
		catch (FileNotFoundException e)
		{
			// The message names the full URI that failed to open.
			assertEquals("Unable to open " + uri, e.getMessage());
		}
		try (Cursor row = resolver.query(uri, null, null, null, null))
		{
			row.moveToFirst();
			// getColumnIndex answers -1 for an absent column, so no size is offered for an asset
			// that can't be read.
			assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
			assertEquals("none.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
		}
	}
}
