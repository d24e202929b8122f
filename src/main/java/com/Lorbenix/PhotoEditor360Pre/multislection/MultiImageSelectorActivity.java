/*
 * An image picker screen driven by intent extras. onCreate reads the options and queries
 * MediaStore once for all image paths, newest first. It shows them in a grid whose position 0 is a
 * camera tile when showCamera is set. In single mode a tap returns that one path at once. In multi
 * mode taps toggle paths in selected, up to maxCount, and the commit button returns the list. A
 * camera capture writes to a new file in the album dir and returns its path after any current
 * selection.
 */
package com.Lorbenix.PhotoEditor360Pre.multislection;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Lorbenix.PhotoEditor360.BaseApplication;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.Lorbenix.PhotoEditor360Pre.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's image picker: a grid of the device's images, newest first, with an optional camera
 * tile. Extras: show_camera, max_select_count, select_count_mode (0 single, 1 multi) and
 * default_list (preselected paths). Returns RESULT_OK with the ArrayList<String> select_result.
 */
public class MultiImageSelectorActivity extends AppCompatActivity {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 100;

    /**
     * File paths from the MediaStore DATA column, in query order, loaded only in onCreate.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Multi-mode choices in tap order, seeded from the default list and returned as they are by
     * the commit button.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean showCamera;
    private int maxCount;
    private int mode;
    /**
     * The pending capture's target, kept so onActivityResult knows which path to return.
     */
    private File cameraFile;
    private Button commitButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoshoper_pre_image_selector);
        setTitle(R.string.photoshoper_selector_title);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // Defaults: camera tile shown, up to 9 images, multi mode.
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        ArrayList<String> defaults = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // Preselected paths apply only in multi mode and are added exactly as given, even if the
        // grid lacks them.
        if (mode == MODE_MULTI && defaults != null) {
            selected.addAll(defaults);
        }
        loadImages();
        // The empty hint counts only images, so it shows even next to the camera tile.
        findViewById(R.id.tv_selector_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);

        GridView grid = findViewById(R.id.grid_image_selector);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the camera tile is shown, image positions shift by one: position 3 maps to
                // images.get(2).
                if (showCamera && position == 0) {
                    openCamera();
                } else {
                    onImageClick(images.get(showCamera ? position - 1 : position));
                }
            }
        });

        commitButton = findViewById(R.id.btn_selector_commit);
        // Single mode needs no commit step, because a tap already finishes the screen.
        commitButton.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        // Labels the button with the starting count, e.g. 2 of 9 when two defaults were passed.
        updateCommitButton();
    }

    private void loadImages() {
        // Only the DATA path column is projected, so getString(0) below is that path.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty instead of failing.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        } finally {
            // Closed in finally so a failing read does not leave the cursor open.
            cursor.close();
        }
    }

    private void onImageClick(String path) {
        if (mode == MODE_SINGLE) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            finishWith(result);
            return;
        }
        // A selected image can be removed even at the limit; maxCount blocks only adding.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            // At the limit, e.g. 9 of 9, the tap is refused with a toast and nothing is redrawn.
            Toast.makeText(this, getString(R.string.photoshoper_selector_max, maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        updateCommitButton();
        // Redraws the grid so the tick overlay follows the selection.
        adapter.notifyDataSetChanged();
    }

    private void updateCommitButton() {
        commitButton.setText(getString(R.string.photoshoper_selector_done, selected.size(), maxCount));
    }

    private void openCamera() {
        // The timestamp gives each capture its own file name in the album dir.
        cameraFile = new File(PhotoshoperMainUtilss.getAlbumDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full image to this URI, with write access granted by the flag
        // below.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoshoperMainUtilss.getFileUri(this, cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // With no camera app the tap does nothing beyond logging the stack trace.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the screen open. A null cameraFile means no capture was
        // started from this instance, so nothing is returned.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && cameraFile != null) {
            ArrayList<String> result = new ArrayList<>();
            // In multi mode the photo comes after the current selection; single mode returns the
            // photo alone.
            if (mode == MODE_MULTI) {
                result.addAll(selected);
            }
            result.add(cameraFile.getAbsolutePath());
            finishWith(result);
        }
    }

    private void finishWith(ArrayList<String> result) {
        Intent data = new Intent();
        // Every exit through here is RESULT_OK. The list may be empty if commit is pressed with
        // nothing selected.
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * The grid's adapter reads images, selected and showCamera straight from the activity.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Adds one slot for the camera tile.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Null marks the camera tile, and getView checks for it.
            return showCamera && position == 0 ? null : images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so every branch below resets the image, text and background.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.photoshoper_pre_image_selector_item, parent, false);
            ImageView image = view.findViewById(R.id.img_selector_item);
            TextView label = view.findViewById(R.id.tv_selector_item);
            String path = (String) getItem(position);
            // Cleared first so a reused cell does not show its old picture while the new one
            // loads.
            image.setImageDrawable(null);
            if (path == null) {
                label.setText(R.string.photoshoper_selector_camera);
                label.setBackgroundColor(0);
                return view;
            }
            // Thumbnails load only once the image loader has been initialised; otherwise cells
            // stay blank.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage("file://" + path, image, BaseApplication.getCachedDisplayOptions());
            }
            boolean checked = selected.contains(path);
            label.setText(checked ? "\u2713" : "");
            // A selected cell gets a tick and a half-transparent blue overlay; others are cleared.
            label.setBackgroundColor(checked ? 0x801565C0 : 0);
            return view;
        }
    }
}
