/*
 * Shows a grid (or list) of photo thumbnails taken from bundled assets, opens a detail screen when
 * one is tapped, and offers long-press actions to set a photo as wallpaper or share it. onCreate
 * sizes the columns from the display and attaches GalleryAdapter, whose holders report taps
 * through onPhotoClick and build a context menu that onContextItemSelected decodes. Setting a
 * wallpaper first checks the storage permission, carrying the chosen position in pendingPosition
 * across the asynchronous request. The photo is then either streamed straight into
 * WallpaperManager or copied into the public Pictures folder and handed to a "set as" chooser.
 * wallpaperPending is raised before a direct write and cleared by WallpaperReceiver, which shows a
 * success toast when the wallpaper-changed broadcast arrives.
 */
package com.mivorio.dev623844.app687100;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery109116 extends MivorioActivity implements
        PhotoClickListener {
    /**
     * These static flags are shared by the activity and the static holder class; they decide both
     * which context menu entries appear and whether the matching handlers act. wallpaperEnabled is
     * computed once, when the class loads.
     */
    private static boolean wallpaperEnabled = !WallpaperSupport.isUnsupported();
    private static boolean shareEnabled = true;
    private static MivorioActivity.OptionChecker helper = new MivorioActivity.OptionChecker();
    /**
     * -1 means the id has not been fetched yet; onCreate looks it up only while the field still
     * holds -1.
     */
    int menuActionId = -1;

    private int unusedIndex = -1;
    /**
     * True only from the start of a direct WallpaperManager.setStream call until either its
     * IOException or the next wallpaper-changed broadcast, so the success toast appears only for
     * wallpapers this screen set itself.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it is live for the whole lifetime
     * of the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    @SuppressWarnings("deprecation")
    @Override
    protected final boolean checkOption() {
        return helper.isOption(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(
                R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery109116_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Adapter over the thumbnail asset names read from a string array; each position maps to one
     * asset path under the gallery folder.
     */
    static final public class GalleryAdapter extends
            RecyclerView.Adapter {
        int photoFilesResId = R.array.Gallery109116_photo_index_files;
        private final LayoutInflater inflater;
        private AdManager adManager = null;
        Resources resources;
        /**
         * Loaded once in the constructor; its length is the item count, and a position indexes it
         * directly.
         */
        String[] photoFiles;

        private int thumbnailSize;
        private PhotoClickListener clickListener;

        /**
         * Holds one square thumbnail and forwards taps and long-presses; the context menu listener
         * is attached only when at least one of the two actions is enabled.
         */
        public static final class ThumbnailHolder extends
                RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail;
            private PhotoClickListener clickListener;

            public ThumbnailHolder(final View itemView, int size,
                    final PhotoClickListener clickListener) {
                super(itemView);
                this.thumbnail = null;
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView
                        .findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes the thumbnail a square of size pixels, where size is the column width
                    // computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size,
                            size));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is
                    // no longer bound; the value reaches the listener unchanged.
                    final int pos = getAdapterPosition();
                    clickListener.onPhotoClick(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                    ContextMenu.ContextMenuInfo menuInfo) {
                final int pos = getAdapterPosition();
                // Each item carries the adapter position as its item id and the action as its
                // group id (Menu.FIRST for wallpaper, Menu.FIRST + 2 for share);
                // onContextItemSelected decodes both.
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(Menu.FIRST, pos, 0,
                            R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(Menu.FIRST + 2, pos, 0,
                            R.string.photo_context_menu_share);
                }
            }

        }

        public GalleryAdapter(final Context context,
                int thumbnailSize, final PhotoClickListener clickListener) {
            // The context, thumbnail size and listener are captured here; the holders created
            // later receive the same size and listener.
            inflater = LayoutInflater.from(context);
            adManager = AdManager.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v, thumbnailSize,
                    clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                int position) {
            ThumbnailHolder vh = (ThumbnailHolder) holder;
            if ((vh == null) || (vh.thumbnail == null)) {
                return;
            }

            // The same path string serves as the view tag and as the key passed to getThumbnail.
            String assetPath = "Gallery109116/gallery_687100_623844_109116"
                    + "/" + photoFiles[position];
            ThumbnailTask task = new ThumbnailTask(vh.thumbnail, assetPath);
            // The tag is set before the lookup and cleared only when a drawable comes back at
            // once, so a non-null tag means no image was applied here for that asset.
            vh.thumbnail.setTag(assetPath);
            // A null result leaves the view untouched here; the ThumbnailTask built for this view
            // and path is what the lookup receives alongside the key.
            BitmapDrawable icon = adManager.getThumbnail(assetPath, task);
            if (icon != null) {
                vh.thumbnail.setImageDrawable(icon);
                vh.thumbnail.setTag(null);
            }
        }

    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private int columnWidth = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutType = 1;
    Gallery109116.GalleryAdapter galleryAdapter;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final IntentFilter filter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before the layout is set up; the receiver ignores broadcasts unless
        // wallpaperPending is set.
        registerReceiver(wallpaperReceiver, filter);
        if (menuActionId == -1) {
            menuActionId = MenuActionHandler.getMenuActionId(this);
        }
        setUpActivity();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            Display display = ((WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            final int default_thumbnail_size_col_default = 3;
            // Example: a 1200x800 display gives min(400, 266) = 266, so columnCount = 1200 / 266 =
            // 4; because 4 < 4.51 the count becomes 5, and columnWidth = 1200 / 5 = 240. A
            // 1080x1920 display gives 360, exactly 3 columns of 360.
            int default_thumbnail_size = Math.min(display.getWidth()
                    / default_thumbnail_size_col_default,
                    display.getHeight() / default_thumbnail_size_col_default);
            columnWidth = default_thumbnail_size;
            columnCount = display.getWidth() / default_thumbnail_size;
            // round the column count up so the thumbnails fill the width
            if (columnCount < (((double) display.getWidth()) / default_thumbnail_size)) {
                columnCount += 1;
            }
            columnWidth = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
            case 0:
                layoutManager = new LinearLayoutManager(this);
                break;

            case 1:
                layoutManager = new GridLayoutManager(this, columnCount);
                break;

            default:
                layoutManager = new LinearLayoutManager(this);
                break;
            }

            recyclerView.setLayoutManager(layoutManager);
            galleryAdapter = new Gallery109116.GalleryAdapter(
                    this, columnWidth, this);

            // The spacing decoration is added only for the grid layout.
            if (layoutType == 1) {
                recyclerView
                        .addItemDecoration(new SpacingItemDecoration(
                                this, 4.0F));

            }

            recyclerView.setAdapter(galleryAdapter);
        }
        // The ad is loaded whether or not the recycler view was found; reloadAds repeats the same
        // call.
        AdLoader.loadAd(this,
                findViewById(R.id.contentAdLayout));
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    @SuppressWarnings("unused")
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * Set to 2 just before a permission request; onRequestPermissionsResult recognises only code
     * 2.
     */
    int permissionRequestCode;
    /**
     * Keeps the chosen photo position while the permission dialog is up, because the result
     * arrives later in onRequestPermissionsResult.
     */
    private int pendingPosition;

    /**
     * The item id is the adapter position and the group id is the action, both set by
     * ThumbnailHolder.onCreateContextMenu.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int pos = item.getItemId();
        // getAdapterPosition returns NO_POSITION when the holder has no current position, so there
        // is no photo to act on and the item goes to the default handling.
        if (pos == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
        case Menu.FIRST:
            if (wallpaperEnabled) {
                permissionRequestCode = 2;
                pendingPosition = pos;
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // When the platform asks for a rationale, a dialog explains it first; only the
                    // positive button goes on to request the permission, so Cancel leaves the
                    // wallpaper unchanged.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        final String rationaleText = getString(R.string.file_save_permission_request);
                        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery109116.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(this)
                                .setMessage(rationaleText)
                                .setPositiveButton(android.R.string.ok, dialogClickListener)
                                .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                .create().show();
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    }
                } else {
                    // With the permission already granted, the wallpaper is set at once without
                    // any round trip.
                    setWallpaper(pendingPosition);
                }

            }
            // The item is consumed even when wallpaper is disabled and nothing happens.
            return true;
        case Menu.FIRST + 1:
            return true;
        case Menu.FIRST + 2:
            if (shareEnabled) {
                shareImage(pos);
            }
            return true;
        default:
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial,
            // and nothing is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper(pendingPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final boolean usesCustomBehavior() {
        return false;
    }

    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change triggers this broadcast, so the flag limits the toast to
            // changes started by setWallpaper.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    /**
     * Reads the full-size photo array, which is a separate resource from the thumbnail array. An
     * empty entry maps to "", which callers treat as "no photo". A position outside the array
     * throws.
     */
    private String getPhotoPath(int position) {
        final String[] photoAssets = getResources().getStringArray(
                R.array.Gallery109116_photo_files);
        final String assetName = photoAssets[position];
        return (!"".equals(assetName)) ? ("Gallery109116/gallery_687100_623844_109116" + "/" + assetName)
                : "";
    }

    private void setWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        // The direct stream is used only below Gingerbread and only when WallpaperFallback does
        // not ask for the chooser; every other case goes through setWallpaperViaIntent.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
                && (!WallpaperFallback.useChooser())) {
            String path = getPhotoPath(position);
            if (path != "") {
                try {
                    wallpaperPending = true;
                    // The asset stream is closed by try-with-resources; an IOException from open
                    // or setStream resets the flag and shows the failure toast.
                    try (InputStream input = getResources().getAssets().open(path)) {
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(input);
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            setWallpaperViaIntent(position);
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private void setWallpaperViaIntent(int position) {
        if (!wallpaperEnabled) {
            return;
        }

        String path = getPhotoPath(position);
        if (path == "") {
            return;
        }
        final Uri uri = buildWallpaperUri(position, wallpaperEnabled);
        if (uri == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        final Uri contentUri = getMediaUri(this, new File(uri.getPath()));
        if (contentUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(contentUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // The grant flags let the app picked in the chooser open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // NEW_TASK lets the chooser start as a task of its own.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException anfe) {
                // With no activity able to take the chooser intent, the WallpaperFallback screen
                // is tried first, and only then a direct WallpaperManager write like the one in
                // setWallpaper.
                if (WallpaperFallback.isAvailable()) {
                    WallpaperFallback.launch(this);
                } else {
                    try {
                        if (path != "") {
                            try {
                                wallpaperPending = true;
                                try (InputStream input = getResources().getAssets()
                                        .open(path)) {
                                    WallpaperManager wpm = WallpaperManager
                                            .getInstance(this);
                                    wpm.setStream(input);
                                }
                            } catch (IOException e) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException e) {
                    }
                }
            }

        }
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path. A match yields
     * EXTERNAL_CONTENT_URI with the row id appended, for example id 42 gives
     * ".../images/media/42". Without a match, a new row is inserted for an existing file and the
     * insert result is returned, and a missing file yields null. The cursor is closed on both
     * paths.
     */
    private static Uri getMediaUri(Context ctx, File f) {
        String filePath = f.getAbsolutePath();
        Cursor c = ctx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{filePath}, null);
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            c.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, "" + id);
        }
        if (c != null) {
            c.close();
        }
        if (f.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
            return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private Uri buildWallpaperUri(int position, boolean wallpaperMode) {
        String path = getPhotoPath(position);
        if (path == "") {
            return null;
        }
        String baseName;
        String extension;
        Uri assetUri = Uri.parse(path);
        if (assetUri == null) {
            return null;
        }
        String fileName = assetUri.getLastPathSegment();
        // The extension keeps its leading dot, for example ".png", so it can be appended straight
        // to the base name.
        extension = fileName.substring(fileName.lastIndexOf("."));
        if (wallpaperMode) {
            if ((fileName != null) && (!"".equals(fileName))) {
                baseName = "wallpaper";
                extension = fileName.substring(fileName.lastIndexOf("."));
            } else {
                baseName = "wallpaper";
                extension = ".jpg";
            }
        } else {
            if ((fileName != null) && (!"".equals(fileName))) {
                baseName = fileName;
            } else {
                baseName = "image";
                extension = ".jpg";
            }
        }
        File path_dir;
        // From Froyo on, the platform's public Pictures directory is used; older versions build
        // the same location from the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            path_dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Rally Car Wallpaper");
        } else {
            path_dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator
                    + "Rally Car Wallpaper");
        }
        if (!path_dir.exists()) {
            // The folder is created along with any missing parents.
            path_dir.mkdirs();
        }
        String fileUri = uniqueFileUri(path_dir.getAbsolutePath(), baseName, extension);

        Uri destUri = ((fileUri != null) ? Uri.parse(fileUri) : null);
        File destFile = (destUri != null) ? new File(destUri.getPath()) : null;
        if (destFile != null) {
            try {
                copyAsset(getResources().getAssets().openFd(path), destFile);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
                sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return destUri;
    }

    private static String uniqueFileUri(String folder, String name, String extension) {

        int count = 0;
        String fileName = name + extension;
        File file = new File(folder, fileName);

        while (file.exists()) {
            count++;
            fileName = name + count + extension;
            file = new File(folder, fileName);
        }
        return "file://" + folder + File.separator + fileName;
    }

    /**
     * Copies in 8 KiB chunks and closes both streams in finally; errors are printed and rethrown,
     * so buildWallpaperUri sees the IOException and returns null.
     */
    private static void copyAsset(AssetFileDescriptor fd, File file)
            throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            byte[] b = new byte[8192];
            bis = new BufferedInputStream(fd.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(file));
            int cnt = 0;
            while ((cnt = bis.read(b)) != -1) {
                bos.write(b, 0, cnt);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Builds a SEND intent whose stream is a content Uri under the app's asset provider authority,
     * with the asset path appended, and wraps it in a chooser. Null when sharing is disabled or
     * the position has no photo. The MIME type is always image/jpeg.
     */
    private Intent getShareIntent(Context context, int position) {
        if (!shareEnabled) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        String photoPath = getPhotoPath(position);
        if (photoPath == "") {
            return null;
        }
        intent.putExtra(Intent.EXTRA_STREAM,
                Uri.parse("content://com.mivorio.dev623844.app687100.provider.FileAssetProvider/" + photoPath));
        return (Intent.createChooser(intent, context.getString(R.string.share_using)));
    }

    private void shareImage(int position) {
        if (!shareEnabled) {
            return;
        }
        Intent intent = getShareIntent(this, position);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Resolves the detail activity by its class name and starts it with the tapped position under
     * "index_position". CLEAR_TOP brings an existing instance of that activity back to the top. If
     * the class cannot be found, the tap does nothing.
     */
    @Override
    public final void onPhotoClick(int position) {
        try {
            Class<?> cls_Gallery109116_Content = Class.forName("com.mivorio.dev623844.app687100" + "." + "Gallery109116_Content");
            Intent intent = new Intent(this, cls_Gallery109116_Content);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position",
                    position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException cnfe) {
        }
    }

}
