/*
 * Shows the photos listed in the gallery's resource arrays in a swipeable pager and lets the user
 * toggle captions, share the current photo, or set it as wallpaper. PhotoPagerAdapter builds one
 * PhotoViewerFragment per asset path and records a weak reference to each live fragment. The
 * caption toggle uses those references and the shared captionsOn flag, so both visible and newly
 * created pages follow it. Setting a wallpaper first checks storage permission, then either copies
 * the asset to the public Pictures folder and launches an attach-data chooser, or writes the asset
 * straight to WallpaperManager. For the direct write, wallpaperPending lets WallpaperSetReceiver,
 * which is registered in onCreate and unregistered in onDestroy, confirm success.
 */
package com.mivorio.dev623844.app687100;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery109116_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity shares one helper; applyHelper hands it this
     * activity and "none".
     */
    private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();
    int currentPosition = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean applyIndex = true;
    /**
     * Evaluated once per instance; it gates the wallpaper menu item, the context menu entry and
     * both setWallpaper paths.
     */
    private boolean wallpaperSupported = !WallpaperSupport.isUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared on IOException, or by
     * WallpaperSetReceiver once the change broadcast arrives.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption visibility. It is overwritten from saved state in onCreate and
     * onRestoreInstanceState, and getItem passes it to each new fragment.
     */
    private boolean captionsOn = captionsEnabled;
    private AdManager adManager = null;
    /**
     * Only 2 is ever stored, and onRequestPermissionsResult acts on request code 2 alone.
     */
    private int permissionRequestCode;

    @Override
    protected boolean applyHelper()
    {
        return helper.apply(this, "none");
    }

    @Override
    public int getThemeResId()
    {
        // Replaces each unpinned detail theme with its pinned counterpart; any other theme passes
        // through unchanged.
        int theme = super.getThemeResId();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (theme == R.style.DetailOverrides_UnpinnedNoImage)
            theme = R.style.DetailOverrides_PinnedNoImage;
        return theme;
    }

    @Override
    public String[] getActivityClasses()
    {
        Resources resources = getResources();
        return resources.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle()
    {
        return getString(R.string.Gallery109116_activity_title);
    }

    @Override
    protected String getActivityType()
    {
        return "Photo";
    }

    @Override
    protected void setContentLayout()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    PhotoPagerAdapter adapter;

    /**
     * The {@link android.support.v4.view.ViewPager} that will host the photos.
     */
    PhotoViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity();

        // A saved bundle without the key yields true, not captionsEnabled.
        if (savedInstanceState != null)
            captionsOn = savedInstanceState.getBoolean("CaptionState", true);
        else
            captionsOn = captionsEnabled;
        
        adManager = AdManager.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy, or the registration
        // outlives the activity.
        registerReceiver(wallpaperReceiver, filter);

        // Create the adapter that will return a fragment for each photo.
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the photo adapter.
        pager = findViewById(R.id.pager);
        float dp = 16;
        Resources r = getResources();
        // Converts 16dp to whole pixels; at density 2.0 that is 32 px, and the cast drops any
        // fraction.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        pager.setPageMargin(pixels);

        // The adapter has to be attached before setCurrentItem below, so the requested index can
        // be resolved against its page count.
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);

        if (applyIndex) {
            Intent intent = getIntent();
            Bundle b = intent.getExtras();
            int index = -1;
            if (b != null)
                index = b.getInt("index_position", -1);

            // -1 means no extras or no index extra; the pager then stays on its first page. The
            // jump is not animated.
            if (index != -1)
                pager.setCurrentItem(index, false);
        }

        // reloadAds repeats this same banner load for the same layout and placement.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }


    /**
     * Copies the asset into internal storage and exposes it through the FileProvider authority
     * packageName + ".provider". Returns null when sharing is off, the index is out of range, or
     * any exception is thrown inside the copy; a failed copy is told to the user in a toast.
     */
    private Intent buildShareIntent(int index) {
        if (!shareEnabled) return null;

        Intent mainIntent = new Intent(Intent.ACTION_SEND);
        mainIntent.setType("image/*");

        String photoPath = getPhotoPath(index);
        if (photoPath == "") return null;

        // The extension keeps its dot, e.g. "x/beach.jpg" gives ".jpg", so the temp copy keeps the
        // type that receiving apps see.
        String fileExtension = photoPath.substring(photoPath.lastIndexOf("."));
        // A millisecond timestamp as the name keeps successive shares from overwriting one another
        // in the files directory.
        String tempName = System.currentTimeMillis() + fileExtension;
        File temp = new File(getFilesDir(), tempName);

        // Copy photo asset to local file to be shared externally
        try (InputStream in = getAssets().open(photoPath);
             OutputStream out = new FileOutputStream(temp)) {
            int len;
            byte[] buf = new byte[1024];
            // Copies in 1 KB chunks until read reports no more bytes.
            while ((len = in.read(buf, 0, buf.length)) > 0) {
                out.write(buf, 0, len);
            }

            Uri shareUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", temp);
            // Lets the app chosen from the chooser open the provider URI without holding its own
            // permission.
            mainIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mainIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            return mainIntent;
        } catch (Exception e) {
            Toast.makeText(this, R.string.failed_to_share, Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Wraps the send intent in a chooser titled share_using. It returns null whenever
     * buildShareIntent does, and callers then start nothing.
     */
    private Intent createShareChooser(int index) {
        if (!shareEnabled) return null;

        Intent mainIntent = buildShareIntent(index);

        if (mainIntent == null) {
            return null;
        }
        else {
            return Intent.createChooser(mainIntent, getString(R.string.share_using));
        }
    }

    /**
     * Maps a pager index to the asset path under the gallery folder, e.g. entry "a.jpg" gives
     * "Gallery109116/gallery_687100_623844_109116/a.jpg". An out-of-range index or a blank entry
     * returns the empty string that callers test for.
     */
    private String getPhotoPath(int index) {
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(R.array.Gallery109116_photo_files);
        String photoFile;
        if (index >= 0 && index < photoFiles.length) {
            photoFile = photoFiles[index];
        }
        else {
            return "";
        }

        if ("".equals(photoFile)) return "";

        return "Gallery109116/gallery_687100_623844_109116/" + photoFile;
    }

    /**
     * Out-of-range positions are ignored, which lets callers pass position + 1 on the last page.
     * instantiateItem returns the page's current fragment or creates one, so the caption change
     * applies either way.
     */
    private void updateFragment(int position, boolean usesCaptions, boolean animate) {
        if (position < 0 || position >= adapter.getCount())
            return;
        PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.instantiateItem(pager, position);
        if (fragment != null)
            fragment.setCaptionVisible(usesCaptions, animate);
    }

    /**
     * Applies captionsOn to the page at position and the page after it, without animation. A
     * position + 1 past the last page is dropped by updateFragment's bounds check.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragment(position, captionsOn, false);
        updateFragment(position + 1, captionsOn, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    /**
     * Clears pager.pendingItem before bringing the page at position in line with captionsOn.
     */
    @Override
    public final void onPageSelected(int position) {
        this.pager.pendingItem = null;
        updateFragment(position, captionsOn, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Share is added in code rather than from the menu resource. It is always shown as an
        // action with its own icon.
        if (shareEnabled) {
            MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                setWallpaperForCurrent();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            case R.id.captions:
                // The current page animates its caption change. Every other fragment still
                // reachable through adapter.fragments switches instantly, so swiping afterwards
                // shows a consistent state.
                captionsOn = !captionsOn;

                int currentIndex = pager.getCurrentItem();

                updateFragment(currentIndex, captionsOn, true);

                // Positions that were never instantiated have no map entry, and destroyed pages
                // have cleared references; both give a null fragment and are skipped.
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> reference = adapter.fragments.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment nextItem = (PhotoViewerFragment)fragment;
                    if (i == currentIndex || nextItem == null) {
                        continue;
                    }
                    nextItem.setCaptionVisible(captionsOn, false);
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setWallpaperForCurrent() {
        permissionRequestCode = 2;
        // The request is for WRITE_EXTERNAL_STORAGE because the chooser path writes a copy to the
        // public Pictures folder before handing it on.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                showRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int button) {
                        // showRationale gives both buttons this same listener, so only the
                        // positive button leads to a permission request; cancel does nothing.
                        switch (button) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery109116_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                });

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        }
        else {
            // Permission is already held, so the page currently shown is applied at once.
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * One listener serves OK and Cancel; it tells them apart by the button id passed to onClick.
     */
    private void showRationale(String string, DialogInterface.OnClickListener onClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(string)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The wallpaper is taken from the page current when the result arrives, which
                    // may differ from the page at request time if the user swiped meanwhile.
                    setWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Items are told apart by group id: Menu.FIRST means wallpaper and Menu.FIRST + 2 means
        // share. onContextItemSelected switches on getGroupId for that reason.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
            menu.add(Menu.FIRST, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(Menu.FIRST + 2, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent shareIntent = null;
        int currentIndex = pager.getCurrentItem();
        if (currentIndex == -1) {
            return super.onContextItemSelected(item);
        }

        // Group ids not listed here go to the superclass, which also receives anything when the
        // current index is -1.
        switch (item.getGroupId()) {
            case Menu.FIRST:
                if (wallpaperSupported) {
                    setWallpaperForCurrent();
                }
                break;
            case Menu.FIRST + 1:
                break;
            case Menu.FIRST + 2:
                if (shareEnabled && (shareIntent = createShareChooser(currentIndex)) != null) {
                    startActivity(shareIntent);
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * Both paths act only when wallpaper is supported. The chooser is used from Gingerbread on, or
     * earlier when WallpaperFallback.useChooser says so; otherwise the asset stream goes straight
     * to WallpaperManager.
     */
    private void setWallpaper(int index) {
        if (!wallpaperSupported) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.useChooser()) {

            setWallpaperWithChooser(index);

        } else {
            String photoPath = getPhotoPath(index);

            if (photoPath == "")
                return;

            try {
                // Raised before setStream so the ACTION_WALLPAPER_CHANGED broadcast that follows
                // shows the success toast.
                wallpaperPending = true;
                try (InputStream stream = getResources().getAssets().open(photoPath)) {
                    WallpaperManager.getInstance(Gallery109116_Content.this).setStream(stream);
                }
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the asset to Pictures, resolves it to a MediaStore content URI and offers it through
     * an ACTION_ATTACH_DATA chooser. If no activity answers, it uses WallpaperFallback when
     * available, or else writes the asset directly as setWallpaper does.
     */
    private void setWallpaperWithChooser(int index) {
        if (!wallpaperSupported) return;

        String photoPath = getPhotoPath(index);

        if (photoPath == "")
            return;

        Uri source = copyPhotoToPictures(index, wallpaperSupported);
        if (source == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        Uri wallpaperContentUri = getMediaUri(this, new File(source.getPath()));
        // Null here means no MediaStore row was found and the file does not exist; this returns
        // without a toast.
        if (wallpaperContentUri == null) {
            return;
        }
        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        wallpaperIntent.setDataAndType(wallpaperContentUri, "image/*");
        wallpaperIntent.putExtra("mimeType", "image/*");
        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Read and write grants are both added so the receiving app can open the image through the
        // content URI.
        wallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooseWallpaperIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
        // Starts the chooser in a new task.
        chooseWallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(chooseWallpaperIntent);
        } catch (ActivityNotFoundException ex) {
            // Runs only when no activity can resolve the chooser; a working fallback ends the
            // attempt here.
            if (WallpaperFallback.isAvailable()) {
                WallpaperFallback.launch(this);
                return;
            }

            // No activity can handle the chooser, so set the wallpaper directly
            try {
                if (photoPath == "")
                    return;

                try {
                    wallpaperPending = true;
                    try (InputStream stream = getResources().getAssets().open(photoPath)) {
                        WallpaperManager.getInstance(Gallery109116_Content.this).setStream(stream);
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(Gallery109116_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            } catch (NullPointerException nullEx) {

            }
        }
    }

    /**
     * Looks up a MediaStore image row whose DATA equals the file's absolute path. A match with id
     * 42 returns EXTERNAL_CONTENT_URI with "42" appended. With no match, a new row is inserted if
     * the file exists, and otherwise null is returned.
     */
    static private Uri getMediaUri(Context context, File file) {

        {

            String filePath = file.getAbsolutePath();

            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);

            // The cursor is closed on both branches before anything is returned.
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (cursor != null) cursor.close();
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return context.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        }
    }

    private Uri copyPhotoToPictures(int index, boolean wallpaper) {
        Uri uri = null;
        String photoPath = getPhotoPath(index);
        String extension;

        if (photoPath == "")
            return uri;

        uri = Uri.parse(photoPath);
        if (uri == null)
            return uri;
        String fileName = uri.getLastPathSegment();
        extension = fileName.substring(fileName.lastIndexOf("."));
        if (wallpaper) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                extension = ".jpg";
            } else {
                extension = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
        } else {
            if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                extension = ".jpg";
            }
        }

        File pDir = null;
        // Builds the folder in the platform Pictures directory on Froyo and later, and under
        // external storage root plus "Pictures" on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            pDir = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + File.separator + "Rally Car Wallpaper");
        else
            pDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Pictures" + File.separator + "Rally Car Wallpaper");

        // The folder is created on first use; the copy below needs it to exist.
        if (!pDir.exists())
            pDir.mkdirs();
        String pictureFileUriString = null;
        if (pDir != null)
            pictureFileUriString = pDir.getAbsolutePath();

        // Picks a name that is not taken yet, so earlier copies are never overwritten.
        if (pictureFileUriString != null)
            pictureFileUriString = uniqueFileUri(pictureFileUriString, fileName, extension);
        File pictureFile = null;

        if (pictureFileUriString != null) {
            uri = Uri.parse(pictureFileUriString);
            if (uri != null)
                pictureFile = new File(uri.getPath());
        } else {
            uri = null;
        }

        if (pictureFile != null) {
            try {
                // An IOException from opening or copying the asset returns null, which
                // setWallpaperWithChooser reports with a failure toast.
                AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                copyAsset(afd, pictureFile);

                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                this.sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return uri;
    }

    private static String uniqueFileUri(String path, String name, String extension) {
        String filename = name + extension;
        File file = new File(path, filename);

        int count = 0;

        while (file.exists()) {
            count++;

            filename = name + count + extension;
            file = new File(path, filename);
        }

        return "file://" + path + File.separator + filename;
    }

    /**
     * Copies the descriptor's stream to dest through buffered 8 KB reads until end of stream.
     * Errors are printed and rethrown, and both streams are closed in finally; a close failure
     * there is rethrown too.
     */
    private static void copyAsset(AssetFileDescriptor afd, File dest) throws IOException {

        InputStream in = null;
        OutputStream out = null;
        try {

            int BUFFER_SIZE = 8192;
            byte[] buffer = new byte[BUFFER_SIZE];

            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            int read;

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under "CaptionState", the key that onCreate and onRestoreInstanceState read
            // back.
            outState.putBoolean("CaptionState", captionsOn);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsOn = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED. It shows the success toast only while this activity
     * has a direct write pending, so wallpaper changes from elsewhere stay silent.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds pages from the gallery's file, title and caption arrays. fragments maps each position
     * to a weak reference to its latest fragment, which the caption toggle walks without keeping
     * pages alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Each new fragment takes the current captionsOn, so a page created after a toggle
            // already matches it.
            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery109116_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery109116_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery109116_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String photoPath = "Gallery109116/gallery_687100_623844_109116/" + photoFiles[position];
                    return PhotoViewerFragment.newInstance(photoPath, photoTitles[position], photoCaptions[position], captionsOn, adManager);
                }
            }
            return null;
        }

        @Override
        public final int getCount() {
            // The page count is the file array's length, re-read from resources on every call.
            Resources resources = getResources();
            return resources.getStringArray(R.array.Gallery109116_photo_files).length;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Only the reference is cleared and the map entry stays, so the caption loop finds a
            // null fragment and skips it.
            WeakReference<Fragment> old = fragments.get(position);
            if (old != null) {
                old.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super returns either the restored fragment or a new one from getItem; the map always
            // ends up pointing at what was returned.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;

                WeakReference<Fragment> old = fragments.get(position);
                if (old != null) {
                    old.clear();
                }

                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }
}
