/*
 * Background task that turns an image path into a file. It then either offers the file to the
 * system for attaching as wallpaper or the like, or registers it with the gallery. The constructor
 * shows a progress dialog. doInBackground downloads a remote image with Glide and writes it to
 * disk, or just wraps a local path. onPostExecute dismisses the dialog and acts on savedFile and
 * the fetched bitmap, with saveToGallery choosing both the destination and the follow-up.
 */
package com.Lorbenix.PhotoEditor360.tool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.dalrezo.richads.networking.widget.DelayedProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PhotoshoperWallpaperTool extends AsyncTask<String, Void, Bitmap> {
    public DelayedProgressDialog progressDialog;
    public boolean saveToGallery = false;
    public Activity activity;
    /**
     * Set in doInBackground and read in onPostExecute; it stays null when the path is empty.
     */
    public File savedFile;

    /**
     * The dialog is created and shown during construction, so the task has to be built on the UI
     * thread. onPostExecute dismisses it.
     */
    public PhotoshoperWallpaperTool(Activity activity, boolean saveToGallery) {
        this.saveToGallery = saveToGallery;
        this.activity = activity;
        try {
            progressDialog = DelayedProgressDialog.createWithMessageRes(activity, R.string.wait_aminute);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Bitmap doInBackground(String... voids) {
        // Only the first argument is used.
        String path = voids[0];

        // Thumbnail URLs, such as those built by the album screen, are switched to the
        // original-size path so the full image is downloaded.
        if (path.contains(GlobalConstant.thumbPathSegment)){
            path = path.replace(GlobalConstant.thumbPathSegment, GlobalConstant.originalPathSegment);
        }

        Bitmap bitmap = null;
        try {
            // Only proceed if the path is not empty
            if (!TextUtils.isEmpty(path)){
                // Remote branch: the path starts with urlPrefix and carries no fileScheme.
                if (path.startsWith(PhotoshoperMainUtilss.urlPrefix) && !path.contains(PhotoshoperMainUtilss.fileScheme)) {
                    // Load the bitmap from the URL
                    RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(activity).asBitmap();
                    bitmapRequestBuilder.load(path);
                    // submit().get() blocks until Glide finishes, which is allowed because this
                    // runs off the UI thread. A failed load throws and lands in the catch.
                    bitmap = bitmapRequestBuilder.submit().get();

                    // Get the file extension
                    String extension = path.substring(path.lastIndexOf("."));

                    // Determine where to store the bitmap
                    if (bitmap != null) {
                        File directory;
                        if (!saveToGallery) {
                            directory = PhotoshoperMainUtilss.getWallpaperDir();
                            if (!directory.exists()) {
                                directory.mkdirs();
                            }
                            // Wallpaper mode reuses one fixed name per extension, so each run
                            // overwrites the previous file. Gallery saves get a timestamped name
                            // instead.
                            savedFile = new File(directory, "wallpaper" + extension);
                        } else {
                            directory = PhotoshoperMainUtilss.getDownloadDir();
                            if (!directory.exists()) {
                                directory.mkdirs();
                            }
                            savedFile = new File(directory, "wallpaper_" + PhotoshoperMainUtilss.getTimeStamp() + extension);
                        }
                        OutputStream outputStream = new FileOutputStream(savedFile);

                        // Determine whether the format is JPG or PNG based on the extension
                        if (voids[0].endsWith(".jpg") || voids[0].endsWith(".JPG") || voids[0].endsWith(".jpeg") || voids[0].endsWith(".JPEG")) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        }

                        outputStream.flush();
                        outputStream.close();
                    }
                } else {
                    // If it's not a URL, assume it's a file path and handle it
                    savedFile = new File(path.replace(PhotoshoperMainUtilss.fileScheme, ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null unless a remote image was loaded.
        return bitmap;
    }


    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        progressDialog.dismiss();
        // Wallpaper mode needs only an existing file, so local paths work too. It opens a chooser
        // for ACTION_ATTACH_DATA and grants read permission on the file URI.
        if (!saveToGallery && savedFile != null && savedFile.exists()){
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri uri = PhotoshoperMainUtilss.getFileUri(activity, savedFile);
                if (uri != null) {
                    intent.setDataAndType(uri, "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("mimeType", "image/*");
                    activity.startActivity(Intent.createChooser(intent, "Select service:"));
                } else {
                    Toast.makeText(activity, "Can not save your wallpaper!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(activity, "Can not save your wallpaper!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            return;
        }
        // Gallery mode requires a downloaded bitmap, so a local path leads to no action. The file
        // is announced both by the scan broadcast and by MediaScannerConnection.
        if (saveToGallery && bitmap != null){
            try {
                Uri uri = PhotoshoperMainUtilss.getFileUri(activity, savedFile);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                activity.sendBroadcast(intent);
                MediaScannerConnection.scanFile(activity, new String[]{savedFile.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                Toast.makeText(activity, "Wallpaper saved to: " + savedFile, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
