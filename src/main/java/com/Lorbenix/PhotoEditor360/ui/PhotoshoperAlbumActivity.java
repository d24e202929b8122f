/*
 * Grid screen that lists images either as remote wallpaper thumbnails or as files from the album
 * directory, chosen by a boolean intent extra. Both loaders fill the single photoPaths list the
 * adapter was built on, then refreshView toggles the empty message and notifies the adapter.
 * Tapping a cell hands the whole list to PhotoshoperMainUtilss.pendingPaths and opens the
 * view-mode screen at that position with request code 8. A successful result for that code reloads
 * the album files.
 */
package com.Lorbenix.PhotoEditor360.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.adapter.PhotoshoperAlbumAdatper;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.Lorbenix.PhotoEditor360.utils.PhotoshoperAnimEffect;
import com.dalrezo.richads.networking.basesdk.app.AdManager;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.GlobalConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoshoperAlbumActivity extends PhotoshoperBaseActivity {
    public GridView albumGrid;
    public TextView noVideoText, pathText;
    public PhotoshoperAlbumAdatper adapter;
    /**
     * Shared with the adapter by reference, so the loaders change it in place and then call
     * refreshView.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();
    public boolean wallpaperMode = true;

    /**
     * Static accessors used by the anonymous click listener.
     */
    public static ArrayList getPhotoPaths(PhotoshoperAlbumActivity albumActivity) {
        return albumActivity.photoPaths;
    }

    public static boolean isWallpaperMode(PhotoshoperAlbumActivity albumActivity) {
        return albumActivity.wallpaperMode;
    }

    /**
     * Rebuilds the list from the album directory. A missing directory shows the empty message and
     * returns early.
     */
    public void loadGalleryPhotos() {
        photoPaths.clear();
        File file = PhotoshoperMainUtilss.getAlbumDir();
        if (!file.exists()) {
            noVideoText.setVisibility(View.VISIBLE);
            albumGrid.setVisibility(View.GONE);
            return;
        }
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            List<File> fileList = Arrays.asList(files);
            // Sorts newest first by comparing file2 to file: modification times 100 and 200 put
            // the 200 file first. Arrays.asList is backed by the array, so the sort reorders it in
            // place.
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file, File file2) {
                    return Long.valueOf(file2.lastModified()).compareTo(file.lastModified());
                }
            });

            if (!fileList.isEmpty()) {
                for (File f : fileList) {
                    // Subdirectories and entries that no longer exist are skipped.
                    if (f.exists() && f.isFile()) {
                        photoPaths.add(f.getAbsolutePath());
                    }
                }
            }
        }
        refreshView();
    }

    /**
     * Appends one thumbnail URL per wallpaper name without clearing the list, and onCreate calls
     * it once. The URLs contain thumbPathSegment, which PhotoshoperWallpaperTool swaps for the
     * original-size segment.
     */
    public void loadWallpapers() {
        for (String name : GlobalConstant.wallpaperPaths) {
            String url = MainApp.getBaseUrl() + GlobalConstant.photoUploadPath + GlobalConstant.thumbPathSegment + GlobalConstant.pathSeparator + name;
            photoPaths.add(url);
        }
        refreshView();
    }

    public void refreshView() {
        if (photoPaths.isEmpty()) {
            noVideoText.setVisibility(View.VISIBLE);
            albumGrid.setVisibility(View.GONE);
        } else {
            noVideoText.setVisibility(View.GONE);
            albumGrid.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8 matches the one used to open the view-mode screen. In either mode the
        // list is then reloaded from the album directory.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8:
                    try {
                        loadGalleryPhotos();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate to cancel the transition animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoshoper_activity_album);
        // Must follow setContentView because it looks up the ad panel in this layout. It also uses
        // activity, which the base onCreate sets.
        initAds();
        // getExtras() must be non-null here, so callers have to pass the prefsKeyE boolean.
        wallpaperMode = getIntent().getExtras().getBoolean(PhotoshoperMainUtilss.prefsKeyE);
        albumGrid = findViewById(R.id.grid_album);
        PhotoshoperAnimEffect.startListAnimation(activity, albumGrid);
        noVideoText = findViewById(R.id.tv_show_no_video);
        pathText = findViewById(R.id.tv_show_path_photo);
        pathText.setText(PhotoshoperMainUtilss.getAlbumDir().getAbsolutePath());
        adapter = new PhotoshoperAlbumAdatper(activity, photoPaths);
        albumGrid.setAdapter(adapter);
        albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
                PhotoshoperMainUtilss.pendingPaths = getPhotoPaths(PhotoshoperAlbumActivity.this);
                Intent intent = new Intent(activity, PhotoshoperViewModeActivity.class);
                intent.putExtra("EXTRA_POSITION", position);
                intent.putExtra(PhotoshoperMainUtilss.prefsKeyE, isWallpaperMode(PhotoshoperAlbumActivity.this));
                startActivityForResult(intent, 8);
            }
        });
        // Gallery mode shows the album path and initializes ads here, while wallpaper mode shows
        // ads from onResume.
        if (wallpaperMode) {
            pathText.setVisibility(View.GONE);
            loadWallpapers();
            setupToolbar(R.string.photoshoper_wallpaper, 0, this);
        } else {
            AdManager.initAds(this);
            pathText.setVisibility(View.VISIBLE);
            loadGalleryPhotos();
            setupToolbar(R.string.photoshoper_gallery, 0, this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Both branches go back. The matching id returns true; any other id also calls the
        // superclass.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wallpaperMode) {
            AdManager.showAds(this, 3);
        }
    }
}
