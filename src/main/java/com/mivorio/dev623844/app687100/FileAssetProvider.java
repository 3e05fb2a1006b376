/*
 * Serves app assets through content URIs, taking the asset name from the URI path minus its
 * leading slash. query returns a one-row cursor laid out like a MediaStore result. openAssetFile
 * and openTypedAssetFile return asset descriptors. getType always reports image/jpeg, while
 * insert, delete and update change nothing.
 */
package com.mivorio.dev623844.app687100;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

// A provider which exposes asset files through a content provider based structure,
// reporting them as JPEG images.
public class FileAssetProvider extends ContentProvider
{
	/**
	 * Set in onCreate and used by query and by both asset-opening methods.
	 */
	private AssetManager assetManager;

	@Override
	public boolean onCreate()
	{
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public Cursor query(Uri uri,
						String[] projection,
						String selection,
						String[] selectionArgs,
						String sortOrder)
	{
		// Determine the length of the asset
		long fileSize = 0;
		// substring(1) drops the leading slash, e.g. "/images/a.jpg" becomes "images/a.jpg".
		String assetName = uri.getPath().substring(1);

		try
		{
			AssetFileDescriptor fd = null;

			if (assetName != null)
				fd = assetManager.openFd(assetName);

			// The descriptor is opened only to read its length and is then closed; any IOException
			// while opening leaves fileSize at 0.
			if (fd != null)
			{
				fileSize = fd.getLength();

				try
				{
					fd.close();
				}
				catch (IOException ignore)
				{

				}
			}
		}
		catch (IOException ignore)
		{

		}

		// Emulate the structure of an MediaStore request (a cursor with certain columns)
		String[] columns = fileSize == 0 ? new String[] {
				OpenableColumns.DISPLAY_NAME,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA
		} : new String[] {
				OpenableColumns.DISPLAY_NAME,
				OpenableColumns.SIZE,
				MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA
		};

		// The SIZE column is left out when the size is 0, so each row carries three values, or
		// four when the size is known.
		MatrixCursor c = new MatrixCursor(columns);

		// Insert a filename and type based on the last part of the requested URI.
		if (fileSize == 0)
		{
			// Both the display name and the DATA column hold the last path segment, not the full
			// asset path.
			c.addRow(new Object []
			{
				uri.getLastPathSegment(),
				"image/jpeg",
				uri.getLastPathSegment()
			});
		}
		else
		{
			c.addRow(new Object[]{
					uri.getLastPathSegment(),
					fileSize,
					"image/jpeg",
					uri.getLastPathSegment()
			});
		}

		return c;
	}

	@Override
	public String getType(Uri uri)
	{
		return "image/jpeg";
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		return null;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode)
			throws FileNotFoundException
	{
		String fileName = uri.getPath().substring(1);

		if (fileName == null)
			throw new FileNotFoundException(fileNotFoundMessage(uri));

		try
		{
			// The returned descriptor goes to the caller, which must close it.
			return assetManager.openFd(fileName);
		}
		catch (IOException e)
		{
			throw new FileNotFoundException(fileNotFoundMessage(uri));
		}
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
			throws FileNotFoundException
	{
		String fileName = uri.getPath().substring(1);

		if (fileName == null)
			throw new FileNotFoundException(fileNotFoundMessage(uri));

		try
		{
			// mimeTypeFilter and opts are ignored, so this behaves the same as openAssetFile.
			return assetManager.openFd(fileName);
		}
		catch (IOException e)
		{
			throw new FileNotFoundException(fileNotFoundMessage(uri));
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}

	/**
	 * The message comes from an app string resource with the URI formatted into it.
	 */
	private static String fileNotFoundMessage(Uri uri)
	{
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}
}
