package com.mivorio.dev623844.app687100;

import android.support.v4.content.FileProvider;

/**
 * Empty subclass of the support library's FileProvider.
 */
public class FileProviderWrapper extends FileProvider
{

}
