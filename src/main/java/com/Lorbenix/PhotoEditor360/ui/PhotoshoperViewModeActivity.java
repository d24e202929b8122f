/*
 * Shows a swipeable pager of images from the shared pendingPaths list, starting at the page index
 * passed in the launch intent. Actions on the current page come from a context menu opened by the
 * toolbar's select icon. The boolean intent extra read into canDownload picks one of two menu
 * layouts in buildMenuItems. onMenuItemClick maps menu positions back to actions using that same
 * layout, so the two methods must change together. Each menu click re-derives filePath and
 * photoFile from the page currently shown.
 */
package com.Lorbenix.PhotoEditor360.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.adapter.PhotoshoperViewModeAdapter;
import com.Lorbenix.PhotoEditor360.dialog.PhotoshoperDialogConfirmDelete;
import com.Lorbenix.PhotoEditor360.dialog.PhotoshoperDialogProperties;
import com.Lorbenix.PhotoEditor360.tool.PhotoshoperWallpaperTool;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.dalrezo.richads.networking.basesdk.app.AdManager;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoshoperViewModeActivity extends PhotoshoperBaseActivity implements OnMenuItemClickListener {

    public PhotoshoperViewModeAdapter adapter;
    public ViewPager pager;

    public FragmentManager fragmentManager;
    public ContextMenuDialogFragment contextMenuFragment;
    /**
     * Start page index read from the intent in onCreate; it is not updated when the user swipes,
     * so menu actions use pager.getCurrentItem() instead.
     */
    public int position;
    /**
     * Local file for the current page, or null when the path is a remote one; it is set anew on
     * every menu click and used by the scanner, delete and properties steps.
     */
    public File photoFile;
    public String filePath;
    /**
     * Chooses between the download layout and the properties/delete layout of the menu; it is read
     * in onCreate before the menu is built, and the menu is built only once.
     */
    public boolean canDownload = true;

    /**
     * Broadcasts a scan request for photoFile so the system media store refreshes its entry for
     * that path; photoFile must be non-null here.
     */
    public void notifyMediaScanner() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .fromFile(photoFile));
        sendBroadcast(intent);
    }

    /**
     * Deletes the current local file, then reports RESULT_OK and closes. Nothing happens when the
     * file is absent. The boolean from delete() is not checked, and a null photoFile throws a
     * NullPointerException that the empty catch swallows.
     */
    public void deleteFile() {
        try {
            if (photoFile.exists()) {
                photoFile.delete();
                notifyMediaScanner();
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Index 0 is always the title entry with no text, so selectable items start at 1. With
     * canDownload the order is download, share, editor, wallpaper (1 to 4); without it, share,
     * editor, properties, delete, wallpaper (1 to 5).
     */
    public final List<MenuObject> buildMenuItems() {
        List<MenuObject> listItems = new ArrayList<>();
        MenuObject menuTitle = new MenuObject();
        menuTitle.setResource(R.drawable.photoshoper_menu_item_selected);
        MenuObject shareItem = new MenuObject(getString(R.string.photoshoper_share));
        shareItem.setResource(R.drawable.photoshoper_view_mode_share);
        MenuObject openDesignWithItem = new MenuObject(getString(R.string.photoshoper_photo_editor));
        openDesignWithItem.setResource(R.drawable.photoshoper_design_with);
        MenuObject setAsItem = new MenuObject(getResources().getString(R.string.photoshoper_set_wallpaper));
        setAsItem.setResource(R.drawable.photoshoper_view_mode_set_wallpaper);
        MenuObject download = new MenuObject(getString(R.string.photoshoper_download));
        download.setResource(R.drawable.photoshoper_view_download_mode);
        MenuObject deleteItem = new MenuObject(getString(R.string.photoshoper_delete));
        deleteItem.setResource(R.drawable.photoshoper_view_mode_delete);
        MenuObject propertiesItem = new MenuObject(getString(R.string.photoshoper_properties));
        propertiesItem.setResource(R.drawable.photoshoper_view_mode_properties);

        listItems.add(menuTitle);

        if (canDownload) {
            listItems.add(download);
        }

        listItems.add(shareItem);
        listItems.add(openDesignWithItem);

        if (!canDownload) {
            listItems.add(propertiesItem);
            listItems.add(deleteItem);
        }

        listItems.add(setAsItem);

        return listItems;
    }

    @Override
    public void onMenuItemClick(View view, int position) {
        // Strips the file scheme from the path of the page now shown. The parameter position is
        // the menu index, not the page, and it hides the field of the same name.
        filePath = PhotoshoperMainUtilss.pendingPaths.get(pager.getCurrentItem())
                .replace(PhotoshoperMainUtilss.fileScheme, "");

        //nếu không phải cùng thư viện thì set là file image
        if (!filePath.startsWith(PhotoshoperMainUtilss.urlPrefix)) {
            photoFile = new File(filePath);
        } else {
            // Remote paths get no File, so the properties and delete actions skip them. A path
            // holding thumbPathSegment is rewritten to hold originalPathSegment, so actions work
            // on the full image rather than the thumbnail.
            photoFile = null;
            if(filePath.contains(GlobalConstant.thumbPathSegment)){
               filePath = filePath.replace(GlobalConstant.thumbPathSegment,GlobalConstant.originalPathSegment);
            }
        }

        // Menu with the download item.
        if (canDownload) {
            // Positions follow the canDownload order built in buildMenuItems.
            switch (position) {
                case 1: {
                    try {
                        // Case 1 is the download item; the true flag passed here is the only
                        // difference from the wallpaper cases 4 and 5, which pass false.
                        PhotoshoperWallpaperTool wallpaperTool = new PhotoshoperWallpaperTool(activity, true);
                        wallpaperTool
                                .execute(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 2: {
                    //Share image from server
                    PhotoshoperMainUtilss.shareImage(activity,filePath);
                }
                break;
                case 3: {
                    //Open startEditor activity by server image file location
                    PhotoshoperSplashActivity.launchEditor(activity,filePath);
                }
                break;
                case 4: {
                    try {
                        PhotoshoperWallpaperTool wallpaperTool = new PhotoshoperWallpaperTool(activity, false);
                        wallpaperTool
                                .execute(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
        // Menu with the properties and delete items.
        else {
            // Positions follow the layout without download: share and editor sit one slot earlier
            // than above, and wallpaper moves from 4 to 5.
            switch (position) {
                case 1: {
                    //Share image file location
                    PhotoshoperMainUtilss.shareImage(activity,filePath);
                }
                break;
                case 2: {
                    //Open startEditor activity
                    PhotoshoperSplashActivity.launchEditor(activity,filePath);
                }
                break;
                case 3: {
                    // Properties and delete need an existing local file; for a remote path or a
                    // file that is gone, the click does nothing.
                    if (photoFile != null && photoFile.exists()) {
                        dismissBottomSheets(getSupportFragmentManager());
                        PhotoshoperDialogProperties porpertiesDialog = new PhotoshoperDialogProperties(this, photoFile);
                        porpertiesDialog.show(getSupportFragmentManager(), "property");

                    }
                }
                break;
                case 4: {
                    if (photoFile != null && photoFile.exists()) {
                        dismissBottomSheets(getSupportFragmentManager());
                        PhotoshoperDialogConfirmDelete confirmDelete = new PhotoshoperDialogConfirmDelete(activity);
                        confirmDelete.show(getSupportFragmentManager(), "delete");
                    }
                }
                break;
                case 5: {
                    try {
                        PhotoshoperWallpaperTool wallpaperTool = new PhotoshoperWallpaperTool(activity, false);
                        wallpaperTool.execute(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // With exactly one back-stack entry the activity closes outright instead of popping that
        // entry; any other count uses the default handling.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_toolbar_select:
                // Shows the menu only when no fragment is already registered under its tag, so
                // repeated taps do not add it twice.
                if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                    contextMenuFragment.show(fragmentManager, ContextMenuDialogFragment.TAG);
                }
                break;
        }
        // Every click, including the select icon, is also passed on to the base class handler.
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photoshoper_activity_view);
        fragmentManager = getSupportFragmentManager();
        pager = findViewById(R.id.pager);
        Bundle extras = getIntent().getExtras();
        // getExtras() is assumed non-null here; the page index defaults to 0.
        position = extras.getInt("EXTRA_POSITION", 0);
        // Must be read before buildMenuItems below, since the menu is built once from this value;
        // a missing extra means the download layout.
        canDownload = getIntent().getBooleanExtra(PhotoshoperMainUtilss.prefsKeyE, true);
        // The adapter and the click handler index the same shared pendingPaths list, so page i in
        // the pager is path i in onMenuItemClick.
        adapter = new PhotoshoperViewModeAdapter(PhotoshoperViewModeActivity.this, PhotoshoperMainUtilss.pendingPaths);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);

        MenuParams menuParams = new MenuParams();
        // The dimension is cast to int, dropping any fraction of a pixel.
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
        menuParams.setMenuObjects(buildMenuItems());
        menuParams.setClosableOutside(true);
        contextMenuFragment = ContextMenuDialogFragment.newInstance(menuParams);
        // Routes item clicks to onMenuItemClick in this activity.
        contextMenuFragment.setItemClickListener(this);
        // Passing this activity as the listener sends toolbar icon clicks back to onClick.
        setupToolbar(R.string.photoshoper_gallery, R.drawable.photoshoper_toolbar_more_mode, this);

        AdManager.maybeShowSecondAd(this,3);
    }


}
