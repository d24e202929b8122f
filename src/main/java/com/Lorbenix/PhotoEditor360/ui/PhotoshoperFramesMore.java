/*
 * Lists frame styles and walks the user through a pick, crop and edit chain. Tapping a row records
 * selectedFrameIndex and opens the single-image selector with request 901. The picked path goes to
 * the crop screen with request 903. The cropped result, or the picked path if cropping returns no
 * data, then opens PhotoshoperCreativeActivity along with the chosen frame's action name. A camera
 * capture (902, started once permission 2002 is granted) writes to a temp file whose path joins
 * the same crop step. The reward-ad listener callbacks are left empty.
 */
package com.Lorbenix.PhotoEditor360.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.adapter.PhotoshoperBeautyFramesAdapter;
import com.Lorbenix.PhotoEditor360.customui.PhotoshoperStickerReward;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperFramesPSD;
import com.Lorbenix.PhotoEditor360.psdtool.VideoRewardTool;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.Lorbenix.PhotoEditor360Pre.MakeupPreToastError;
import com.Lorbenix.PhotoEditor360Pre.multislection.MultiImageSelectorActivity;
import com.Lorbenix.PhotoEditor360.utils.PhotoshoperAnimEffect;
import com.photoeditor.lib.crop.core.customcrop.CropActivity;

import java.io.File;
import java.util.ArrayList;

public class PhotoshoperFramesMore extends PhotoshoperBaseActivity  implements VideoRewardTool.RewardAdListener, PhotoshoperStickerReward.RewardDialogListener {
    public ListView framesListView;
    public PhotoshoperBeautyFramesAdapter framesAdapter;
    /**
     * The order in which addFrames fills this list is the order of the rows, so a list position
     * indexes directly into it.
     */
    public ArrayList<PhotoshoperFramesPSD> framesList = new ArrayList();
    public String pickedImagePath;
    /**
     * Set to the temp file's URI by captureImage, or to the picked path by the 901 result. It is
     * read only by the 902 result.
     */
    public Uri captureUri = null;
    /**
     * Updated on every row tap and read later in openEditor, so the editor gets the frame tapped
     * most recently.
     */
    public int selectedFrameIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoshoper_beauty_frames);
        initAds();
        framesListView = findViewById(R.id.list_all_frames);
        activity = this;
        setupToolbar(R.string.photoshoper_frames, 0, this);
        // The list must be filled before the adapter is built from it.
        addFrames();
        framesAdapter = new PhotoshoperBeautyFramesAdapter(activity, framesList);
        framesListView.setAdapter(framesAdapter);
        PhotoshoperAnimEffect.startListAnimation(activity, framesListView);
        framesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes framesList directly, because the adapter was built from
                // that list.
                selectedFrameIndex = position;
                view.startAnimation(AnimationUtils.loadAnimation(activity
                        .getBaseContext(), R.anim.scale_btn_press));
                // The 901 result in onActivityResult continues this flow.
                pickImage(901);
            }
        });

    }

    /**
     * Fallback used when the crop screen reports success but returns no data URI. It opens the
     * editor with the uncropped picked path. An empty path or a failure shows the "can not add
     * image" toast.
     */
    public final void launchEditorNoCrop() {
        Log.d("TAG", "CropImage: frame more launcherEditorNotCrop");
        try {
            if (!TextUtils.isEmpty(pickedImagePath)) {
                openEditor(pickedImagePath);
            } else {
                MakeupPreToastError.showLeftToast(activity,R.string.photoshoper_can_not_add_image);
            }
        } catch (Exception e) {
            MakeupPreToastError.showLeftToast(activity,R.string.photoshoper_can_not_add_image);
            e.printStackTrace();
        }
    }

    public final void addFrames() {
        // 15 entries in total. For example, position 2 is the baby frame, so tapping it sends
        // INTENT_FRAME_BABY to the editor.
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.photoshoper_lauch_pip), PhotoshoperMainUtilss.ACTION.INTENT_PIP_FRAME, R.drawable.photoshoper_frames_cover_pip));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_autumn), PhotoshoperMainUtilss.ACTION.INTENT_FRAME_AUTUMN, R.drawable.photoshoper_frames_cover_autumn));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_baby), PhotoshoperMainUtilss.ACTION.INTENT_FRAME_BABY, R.drawable.photoshoper_frames_cover_baby));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_facechange), PhotoshoperMainUtilss.ACTION.INTENT_FRAME_FACECHANGE, R.drawable.photoshoper_frames_cover_facechange));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_flower), PhotoshoperMainUtilss.ACTION.INTENT_FRAME_FLOWER, R.drawable.photoshoper_frames_cover_flower));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_halloween), PhotoshoperMainUtilss.ACTION.INTENT_FRAME_HALLOWEEN, R.drawable.photoshoper_frames_cover_halloween));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_love), PhotoshoperMainUtilss.ACTION.INTENT_FRAME_LOVE, R.drawable.photoshoper_frames_cover_pip));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_noen), PhotoshoperMainUtilss.ACTION.INTENT_FRAME_NOEN, R.drawable.photoshoper_frames_cover_noen));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_wedding), PhotoshoperMainUtilss.ACTION.INTENT_FRAME_WEDDING, R.drawable.photoshoper_frames_cover_wedding));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_beach), PhotoshoperMainUtilss.ACTION.INTENT_FRAME_BEACH,R.drawable.photoshoper_frames_cover_beach));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_nature),PhotoshoperMainUtilss.ACTION.INTENT_NATURE_AB, R.drawable.photoshoper_frames_cover_nature));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_couple),PhotoshoperMainUtilss.ACTION.INTENT_COUPLE_AB, R.drawable.photoshoper_frames_cover_couple));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_valentine),PhotoshoperMainUtilss.ACTION.INTENT_VALENTINE_AB, R.drawable.photoshoper_frames_cover_valentine));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_birthday),PhotoshoperMainUtilss.ACTION.INTENT_BIRTHDAY_AB, R.drawable.photoshoper_frames_cover_birthday));
        framesList.add(new PhotoshoperFramesPSD(getString(R.string.frames_winter),PhotoshoperMainUtilss.ACTION.INTENT_WINTER_AB, R.drawable.photoshoper_frames_cover_winter));
    }

    /**
     * Takes the path part of the crop result URI. An empty path shows the "can not add image"
     * toast, while an exception shows the "can not crop image" toast instead.
     */
    public final void handleCropResult(@NonNull Uri result) {
        try {
            final String path = result.getPath();
            if (!TextUtils.isEmpty(path)) {
                openEditor(path);
            } else {
                MakeupPreToastError.showLeftToast(activity,R.string.photoshoper_can_not_add_image);
            }
        } catch (Exception e) {
            MakeupPreToastError.showLeftToast(activity,R.string.photoshoper_can_not_crop_image);
            e.printStackTrace();
        }
    }

    public final void cropImage(@NonNull String path) {
        // The file is passed through getFileUri to build the URI given to the crop screen. Its
        // result comes back under request 903.
        Uri uri = PhotoshoperMainUtilss.getFileUri(activity, new File(path));
        startActivityForResult(CropActivity.newIntent(activity, uri), 903);
    }

    public final void captureImage(int requestCode) {
        // captureUri is a file URI for the temp file, so getPath in case 902 returns its absolute
        // path. The camera app gets a shareable URI for the same file.
        File captureFile = PhotoshoperMainUtilss.createTempFile();
        captureUri = Uri.fromFile(captureFile);
        Intent capturePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capturePhoto.putExtra(MediaStore.EXTRA_OUTPUT, PhotoshoperMainUtilss.getFileUri(activity, captureFile));
        capturePhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The video-quality extra and "return-data" are sent alongside EXTRA_OUTPUT. The image
        // itself is expected in the file behind captureUri.
        capturePhoto.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        capturePhoto.putExtra("return-data", true);
        startActivityForResult(capturePhoto, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Cancelled or failed results skip the switch and go straight to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 901: {
                    // A missing result intent ends here, without calling the superclass.
                    if (imageReturnedIntent == null) return;
                    try {
                        final ArrayList<String> paths = imageReturnedIntent.getStringArrayListExtra("select_result");
                        if (paths != null && paths.size() > 0) {
                            // Only the first path is used. The selector was opened with
                            // max_select_count 1.
                            pickedImagePath = paths.get(0);
                            if (!TextUtils.isEmpty(pickedImagePath)) {
                                // Overwrites any earlier camera URI with the picked path.
                                captureUri = Uri.parse(pickedImagePath);
                                cropImage(pickedImagePath);
                            } else {
                                MakeupPreToastError.showLeftToast(activity,R.string.photoshoper_can_not_add_image);
                            }
                        } else {
                            MakeupPreToastError.showLeftToast(activity,R.string.photoshoper_can_not_add_image);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 902: {
                    try {
                        if (captureUri != null) {
                            // The capture URI is a file URI, so getPath gives the temp file's path
                            // on disk, which is then sent to cropping.
                            pickedImagePath = captureUri.getPath();
                            cropImage(pickedImagePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 903: {
                    // A data URI means a cropped image exists. Success without one falls back to
                    // the uncropped picked path. Both branches return without calling the
                    // superclass.
                    if (imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
                        final Uri resultUri = imageReturnedIntent.getData();
                        handleCropResult(resultUri);
                    } else {
                        launchEditorNoCrop();
                    }
                    return;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    public void pickImage(int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // Asks the selector for a camera tile, at most one image, and select mode 0.
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, requestCode);
    }

    public final void openEditor(String path) {
        if (!TextUtils.isEmpty(path)) {
            final Intent groomingTool = new Intent(activity, PhotoshoperCreativeActivity.class);
            // The path is parsed as the intent's data. A bare path like "/storage/a.jpg" becomes a
            // URI without a scheme.
            groomingTool.setData(Uri.parse(path));
            // Passes the enum constant's name under prefsKeyF. For example, selectedFrameIndex 1
            // sends "INTENT_FRAME_AUTUMN".
            groomingTool.putExtra(PhotoshoperMainUtilss.prefsKeyF, framesList.get(selectedFrameIndex).getAction().name());
            startActivity(groomingTool);
        } else {
            MakeupPreToastError.showLeftToast(activity,R.string.photoshoper_can_not_add_image);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request 2001 reopens the picker once storage access is granted. An empty grant
            // array, which happens when the request is cancelled, counts as a refusal.
            case 2001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted
                    try {
                        pickImage(901);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity, "Permission rejected! Your app may not work properly!", Toast.LENGTH_LONG).show();
                }
            }
            break;
            // Request 2002 starts a camera capture under request 902 once permission is granted.
            case 2002: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted
                    Toast.makeText(activity, "Permission granted!", Toast.LENGTH_LONG).show();
                    captureImage(902);
                } else {
                    Toast.makeText(activity, "Permission rejected! Your app may work improperly!", Toast.LENGTH_LONG).show();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The reward dialog and reward-ad callbacks from here to the end of the class take no action.
     */
    @Override
    public void onRewarded2() {

    }

    @Override
    public void onRewardRequested() {

    }

    @Override
    public void onRewardDismissed() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onAdLoading() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }
}
