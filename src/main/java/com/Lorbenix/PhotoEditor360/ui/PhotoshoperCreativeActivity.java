/*
 * Runs an editing screen that stacks a photo, frames, effects, drawable stickers, a caption and
 * collage slots inside one sticker view, then renders the root layout to a PNG or JPEG file. Three
 * horizontal lists drive it. A group tap calls selectGroup to fill the function list, and a
 * function tap calls selectFunction or loadFrameUris to fill childUris. openChildPicker then shows
 * those children in the child list or a sticker dialog, or shows a reward dialog while the list is
 * locked. Picked images load asynchronously into image views tracked in layerItems, which
 * SortImageTask restacks. The intent's action extra fixes normal, collage or picture-in-picture
 * mode, and canExit stays false from each edit until a save succeeds.
 */
package com.Lorbenix.PhotoEditor360.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.Lorbenix.PhotoEditor360.BaseApplication;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsDialog;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsStored;
import com.Lorbenix.PhotoEditor360.QueenAds.PowerAdsUtils;
import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.adapter.PhotoshoperChildAdapter;
import com.Lorbenix.PhotoEditor360.adapter.PhotoshoperGroupAdapter;
import com.Lorbenix.PhotoEditor360.adapter.PhotoshoperMiniLayerAdapter;
import com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogEditText2;
import com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogPainting;
import com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogQuality;
import com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogRateApp;
import com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogSavePhoto;
import com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogSetBorder;
import com.Lorbenix.PhotoEditor360.customui.PhotoshoperStickerDialog;
import com.Lorbenix.PhotoEditor360.customui.PhotoshoperStickerReward;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperMImageUri;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperMiniLayerItem;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperSlot;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperStampImageOb;
import com.Lorbenix.PhotoEditor360.psdtool.VideoRewardTool;
import com.Lorbenix.PhotoEditor360.sticker.BitmapStickerIcon;
import com.Lorbenix.PhotoEditor360.sticker.DeleteIconEvent;
import com.Lorbenix.PhotoEditor360.sticker.DrawableSticker;
import com.Lorbenix.PhotoEditor360.sticker.FlipHorizontallyEvent;
import com.Lorbenix.PhotoEditor360.sticker.StickerIconEvent;
import com.Lorbenix.PhotoEditor360.sticker.StickerView;
import com.Lorbenix.PhotoEditor360.sticker.ZoomIconEvent;
import com.Lorbenix.PhotoEditor360.tool.PhotoshoperBitmapUtil;
import com.Lorbenix.PhotoEditor360.tool.PhotoshoperBlurBuilder;
import com.Lorbenix.PhotoEditor360.ui.dialog.BaseDialogToolBar;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.Lorbenix.PhotoEditor360.utils.MakeupPrelUtilsAMS;
import com.Lorbenix.PhotoEditor360.utils.PhotoshoperFactoryUitls;
import com.Lorbenix.PhotoEditor360.utils.PhotoshoperSharedPref;
import com.Lorbenix.PhotoEditor360.widget.PhotoshoperAmbilWarnaDialog;
import com.Lorbenix.PhotoEditor360.widget.PhotoshoperImageView;
import com.Lorbenix.PhotoEditor360.widget.PhotoshoperImageViewCustom;
import com.Lorbenix.PhotoEditor360.widget.PhotoshoperMaskFrameLayout;
import com.Lorbenix.PhotoEditor360Pre.MakeupPreToastError;
import com.Lorbenix.PhotoEditor360Pre.coolviews.MakeupPreSlider;
import com.Lorbenix.PhotoEditor360Pre.dragsort.MakeupPreDragSortListView;
import com.Lorbenix.PhotoEditor360Pre.multislection.MultiImageSelectorActivity;
import com.Lorbenix.PhotoEditor360Pre.quickaction.MakeupPreActionItem;
import com.Lorbenix.PhotoEditor360Pre.quickaction.MakeupPreQuickAction;
import com.Lorbenix.PhotoEditor360Pre.utils.MakeupPreViewFlipperEf;
import com.dalrezo.richads.networking.basesdk.PhotoshoperQueenActivity;
import com.dalrezo.richads.networking.utils.GlobalConstant;
import com.dalrezo.richads.networking.widget.DelayedProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photoeditor.frames.utils.FramesInternal;
import com.photoeditor.lib.crop.core.image.CropIwaBitmapManager;

import cz.msebera.android.httpclient.util.TextUtils;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the rewarded-video and reward-dialog listener interfaces, so the reward callbacks
 * near the end of the class report here. Those callbacks read and write the same
 * rewardId-to-preference mapping that openChildPicker uses to decide whether a list is locked.
 */
public class PhotoshoperCreativeActivity extends PhotoshoperBaseActivity implements View.OnClickListener,
        VideoRewardTool.RewardAdListener, PhotoshoperStickerReward.RewardDialogListener {
    /**
     * Filled by loadSwitchFrames from one of the switch-frame path lists and handed to the sticker
     * dialog by getData2Success; each entry has an empty second URI.
     */
    public List<PhotoshoperMImageUri> switchFrameUris;
    public PhotoshoperGroupAdapter groupAdapter;
    /**
     * Built over stampItems, not groupItems, even though it uses the same adapter class as the
     * group list. The load*Stamps methods refill stampItems, and selectGroup notifies this adapter
     * afterwards.
     */
    public PhotoshoperGroupAdapter functionAdapter;
    public PhotoshoperChildAdapter childAdapter;
    /**
     * One reused view for the frame layer. It is created lazily by addDefaultFrame, setupPipLayer,
     * replacePipFrame or a frame pick in openChildPicker, and it is always passed to placeLayer
     * with asFrame true, which sizes the canvas to the frame.
     */
    public PhotoshoperImageViewCustom frameView;
    public List<PhotoshoperStampImageOb> stampItems;
    /**
     * Reused view for effect picks by non-pro users. placeLayer receives it with asFrame false, so
     * it becomes the secondary layer item with layer value 3 and does not resize the canvas.
     */
    public PhotoshoperImageViewCustom effectView;
    public List<PhotoshoperStampImageOb> groupItems;
    /**
     * Layer item of the current frame, with layer value 2. placeLayer removes the previous one
     * from layerItems before adding the new one, so at most one such item is listed. addLayerItem
     * inserts new photos just before it, so non-pro photos stay under the frame.
     */
    public PhotoshoperMiniLayerItem primaryLayerItem;
    /**
     * Counterpart of primaryLayerItem for asFrame false placements, with layer value 3. It is
     * replaced the same way and is used by addLayerItem as the insertion point when no primary
     * item is listed.
     */
    public PhotoshoperMiniLayerItem secondaryLayerItem;
    public FrameLayout borderPanel;
    /**
     * Last photo decoded by loadImageFromUri, after its rotation fix, or handed to addBitmapLayer
     * as a base. The PIP image view shows it and applyBlurBackground blurs it, so both read
     * whatever photo was loaded most recently.
     */
    public Bitmap baseBitmap;
    public RelativeLayout rootLayout;
    /**
     * Holds every layer image view, the inflated collage layout or PIP mask layer, and the
     * drawable stickers. Its background receives the colors, images and blur chosen in the
     * background tools.
     */
    public StickerView stickerView;
    public LinearLayout flipperLayout;
    public LayoutInflater inflater;
    public MakeupPreDragSortListView layerList;
    public View maskLayerView;
    public PhotoshoperMiniLayerAdapter layerAdapter;
    public PhotoshoperMImageUri pipUri;
    public ToggleButton layerToggle;
    public PhotoshoperImageViewCustom pipImageView;
    /**
     * Decides how a child-list tap is handled, whether loaded landscape images are rotated, and
     * which branch the sticker-dialog listener in openChildPicker takes. That is why each frame
     * theme sets it before calling loadFrameUris.
     */
    public PhotoshoperMainUtilss.FUNCTION currentFunction;
    public PhotoshoperMaskFrameLayout maskLayout;
    public PhotoshoperMainUtilss.GROUPS currentGroup;
    public PhotoshoperDialogQuality qualityDialog;
    /**
     * Layer items for the layer list, in stacking order. SortImageTask brings each view to front
     * in list order, so the last item ends up drawn on top. The layer adapter is built over this
     * list.
     */
    public List<PhotoshoperMiniLayerItem> layerItems;
    public Button pickCameraButton;
    public Button saveButton;
    /**
     * Cache of the root layout width, written by getScaleForWidth each time a scale is computed.
     */
    public int layerWidth;
    public LinearLayout saveLayout;
    public DelayedProgressDialog progressDialog;
    public PhotoshoperDialogSetBorder borderDialog;
    public ImageView backButton;
    public PhotoshoperDialogEditText2 captionDialog;
    public PhotoshoperDialogSavePhoto saveDialog;
    public PhotoshoperDialogPainting paintingDialog;
    /**
     * Image view of the most recently added photo or image layer. loadImageFromUri assigns it
     * before the image finishes loading.
     */
    public PhotoshoperImageViewCustom lastImageView;
    public PhotoshoperDialogRateApp rateDialog;
    public HListView groupList;
    public HListView functionList;
    public HListView childList;
    public ViewFlipper levelFlipper;
    /**
     * Set to this in onCreate; used as the Context for views, dialogs, resources and image
     * loading.
     */
    public PhotoshoperCreativeActivity hostActivity;
    public Button pickFileButton;
    public MakeupPreSlider opacitySlider;
    public MakeupPreSlider heightSlider;
    public MakeupPreSlider widthSlider;
    public MakeupPreViewFlipperEf viewFlipperEf;
    /**
     * Image view of the collage slot last opened by showMenuTool. Camera and file results for a
     * slot (request codes 4 and 3) load into it, and opacity target 2 changes its alpha.
     */
    public PhotoshoperImageView slotImageView;
    public PhotoshoperStickerDialog stickerDialog;
    public PhotoshoperStickerReward rewardDialog;
    public TextView captionView;
    /**
     * Drawable ids whose field names start with the border prefix, in reflection order. A child
     * row maps to an entry by offset: index n-1 when only the plain-border row leads the list, or
     * n-2 in collage mode where two fixed rows lead. The mapping assumes thumbnails and border
     * drawables pair up in that order.
     */
    public List<Integer> borderColors;
    /**
     * Mask URIs appended by loadPipFrames in the same index order as the frame URIs placed in
     * childUris. The position picked in the sticker dialog therefore selects a frame and its
     * matching mask.
     */
    public List<PhotoshoperMImageUri> pipUris;
    public List<PhotoshoperMImageUri> childUris = new ArrayList<>();
    /**
     * marginBottom and marginRight hold the centering margins captured by saveRootMargins.
     * applyRootMargins adds the margin sliders' pixels on top of them, so the sliders shrink the
     * canvas further from the centered size.
     */
    public int marginBottom = 0;
    public int marginRight = 0;
    /**
     * Output URI of the last camera capture, or the path last picked or shared. onActivityResult
     * reads it back for request codes 2 and 4, so it must be set before the camera starts.
     */
    public Uri cameraUri = null;
    public int selectedLayer = 0;
    /**
     * False after every edit; set true only by CaptureTask after a file is written. onBackPressed
     * shows the save dialog instead of leaving while it is false.
     */
    public boolean canExit = false;
    /**
     * Multiply tint for panels, slots, caption and border. The value -1 is opaque white, and a
     * MULTIPLY filter with white leaves colors unchanged, so -1 acts as no tint.
     */
    public int overlayColor = -1;
    /**
     * Photo path per collage slot, by slot index. The collage branch of the child-list listener
     * pads it with empty strings up to the slot count, so a later set at slotIndex has an index to
     * write to. loadImageInto ignores the empty entries.
     */
    public List<String> slotPaths = new ArrayList<>();
    public List<PhotoshoperSlot> slots = new ArrayList<>();
    public int slotIndex = 0;
    /**
     * Container ids for up to nine collage slots. Background, border and tint loops walk all of
     * them; findViewById returns null for ids that the current collage layout does not contain,
     * and each loop skips those.
     */
    public int[] slotIds =
            {
                    R.id.view_frame_slot1,
                    R.id.view_frame_slot2,
                    R.id.view_frame_slot3,
                    R.id.view_frame_slot4,
                    R.id.view_frame_slot5,
                    R.id.view_frame_slot6,
                    R.id.view_frame_slot7,
                    R.id.view_frame_slot8,
                    R.id.view_frame_slot9
            };
    /**
     * Stays -1 until a collage layout is inflated into the sticker view. Several branches test it
     * against -1 to decide between collage handling and single-photo handling.
     */
    public int currentLayoutId = -1;
    /**
     * marginHeight and marginWidth are the raw margin slider values. applyRootMargins converts
     * them from dp to pixels.
     */
    public int marginHeight = 0;
    public int marginWidth = 0;
    public boolean showTip = true;
    public PhotoshoperMainUtilss.ACTION action = PhotoshoperMainUtilss.ACTION.INTENT_NORMAL;
    public boolean isProUser = false;
    public int defaultPipImage = R.drawable.default_pip_frame;
    public int defaultPipMask = R.drawable.default_pip_mask;
    public int defaultFrameImage = R.drawable.default_frame_image;
    /**
     * Index of the picked PIP frame in pipUris, or -1 while none is picked. Code that rebuilds the
     * PIP view falls back to the default frame and mask when it is negative.
     */
    public int pipPosition = -1;
    /**
     * Selects what the opacity slider changes: 1 the current drawable sticker, 2 the selected
     * collage slot image, and any other value the checked layer. The sticker opacity icon sets 1
     * and the slot menu sets 2.
     */
    public int opacityTarget = 0;
    /**
     * Identifies the reward-locked list currently being opened. 0 means none. Values 1 to 15 map
     * to preference keys in isRewardUnlocked, onRewarded2 and openChildPicker.
     */
    public int rewardId = 0;

    /**
     * Called by the drag-sort layer list after a drag. A drop on the same position does nothing;
     * any other drop queues a SortImageTask that moves the item and restacks the views.
     */
    public MakeupPreDragSortListView.DropListener dropListener = new MakeupPreDragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                new SortImageTask(from, to).execute();
            }
        }
    };

    /**
     * From here to getHostActivity, static helpers take the activity as a parameter and do one of
     * three things: read a field, write one and return the value written, or forward to an
     * instance method. The anonymous listeners further down reach the activity through them.
     */
    public static void placeLayerOf(PhotoshoperCreativeActivity activity, PhotoshoperMImageUri mImageUri,
            PhotoshoperImageViewCustom imageViewCustom, boolean asFrame) {
        activity.placeLayer(mImageUri, imageViewCustom, asFrame);
    }

    public static int getPipPosition(PhotoshoperCreativeActivity activity) {
        return activity.pipPosition;
    }

    public static int setPipPosition(PhotoshoperCreativeActivity activity, int pipPosition) {
        activity.pipPosition = pipPosition;
        return pipPosition;
    }

    public static PhotoshoperMImageUri getPipUri(PhotoshoperCreativeActivity activity) {
        return activity.pipUri;
    }

    public static PhotoshoperMImageUri setPipUri(PhotoshoperCreativeActivity activity, PhotoshoperMImageUri pipUri) {
        activity.pipUri = pipUri;
        return pipUri;
    }

    public static List<PhotoshoperMImageUri> getPipUris(PhotoshoperCreativeActivity activity) {
        return activity.pipUris;
    }

    public static void replacePipFrameOf(PhotoshoperCreativeActivity activity, PhotoshoperMImageUri frameUri,
            PhotoshoperMImageUri maskUri) {
        activity.replacePipFrame(frameUri, maskUri);
    }

    public static int getDefaultPipImage(PhotoshoperCreativeActivity activity) {
        return activity.defaultPipImage;
    }

    public static int getDefaultPipMask(PhotoshoperCreativeActivity activity) {
        return activity.defaultPipMask;
    }

    public static void setupPipLayerOf(PhotoshoperCreativeActivity activity, int frameRes, int maskRes) {
        activity.setupPipLayer(frameRes, maskRes);
    }

    public static void setViewDrawable(PhotoshoperCreativeActivity activity, View view, BitmapDrawable bitmapDrawable) {
        activity.setBackgroundDrawableCompat(view, bitmapDrawable);
    }

    public static MakeupPreDragSortListView getLayerList(PhotoshoperCreativeActivity activity) {
        return activity.layerList;
    }

    public static void setViewDrawableLegacy(PhotoshoperCreativeActivity activity, View view,
            BitmapDrawable bitmapDrawable) {
        activity.setBackgroundDrawableLegacy(view, bitmapDrawable);
    }

    public static void setViewBackgroundBitmap(PhotoshoperCreativeActivity activity, View view, Bitmap bitmap) {
        activity.setBackgroundBitmap(view, bitmap);
    }

    public static void setViewBackgroundBitmapLegacy(PhotoshoperCreativeActivity activity, View view, Bitmap bitmap) {
        activity.setBackgroundBitmapLegacy(view, bitmap);
    }

    public static RelativeLayout getRootLayout(PhotoshoperCreativeActivity activity) {
        return activity.rootLayout;
    }

    public static PhotoshoperStickerDialog getStickerDialog(PhotoshoperCreativeActivity activity) {
        return activity.stickerDialog;
    }

    public static void loadImageLayerOf(PhotoshoperCreativeActivity activity, PhotoshoperMImageUri mImageUri,
            PhotoshoperImageViewCustom imageViewCustom) {
        activity.loadImageLayer(mImageUri, imageViewCustom);
    }

    public static PhotoshoperImageViewCustom getEffectView(PhotoshoperCreativeActivity activity) {
        return activity.effectView;
    }

    public static PhotoshoperImageViewCustom setEffectView(PhotoshoperCreativeActivity activity,
            PhotoshoperImageViewCustom imageViewCustom) {
        activity.effectView = imageViewCustom;
        return imageViewCustom;
    }

    public static void openCameraFor(PhotoshoperCreativeActivity activity, int requestCode) {
        activity.openCamera(requestCode);
    }

    public static PhotoshoperMainUtilss.FUNCTION getFunction(PhotoshoperCreativeActivity activity) {
        return activity.currentFunction;
    }

    public static int getOpacityTargetOf(PhotoshoperCreativeActivity activity) {
        return activity.opacityTarget;
    }

    public static int getMarginHeight(PhotoshoperCreativeActivity activity) {
        return activity.marginHeight;
    }

    public static int setOpacityTargetOf(PhotoshoperCreativeActivity activity, int target) {
        activity.opacityTarget = target;
        return target;
    }

    public static int setMarginHeight(PhotoshoperCreativeActivity activity, int height) {
        activity.marginHeight = height;
        return height;
    }

    public static StickerView getStickerView(PhotoshoperCreativeActivity activity) {
        return activity.stickerView;
    }

    public static int getMarginWidth(PhotoshoperCreativeActivity activity) {
        return activity.marginWidth;
    }

    public static PhotoshoperMiniLayerAdapter getLayerAdapter(PhotoshoperCreativeActivity activity) {
        return activity.layerAdapter;
    }

    public static int setMarginWidth(PhotoshoperCreativeActivity activity, int width) {
        activity.marginWidth = width;
        return width;
    }

    public static boolean isProUserOf(PhotoshoperCreativeActivity activity) {
        return activity.isProUser;
    }

    public static HListView getGroupList(PhotoshoperCreativeActivity activity) {
        return activity.groupList;
    }

    public static PhotoshoperChildAdapter getChildAdapter(PhotoshoperCreativeActivity activity) {
        return activity.childAdapter;
    }

    public static HListView getFunctionList(PhotoshoperCreativeActivity activity) {
        return activity.functionList;
    }

    public static int getCurrentLayoutId(PhotoshoperCreativeActivity activity) {
        return activity.currentLayoutId;
    }

    public static int setCurrentLayoutId(PhotoshoperCreativeActivity activity, int currentLayoutId) {
        activity.currentLayoutId = currentLayoutId;
        return currentLayoutId;
    }

    public static int getOverlayColorOf(PhotoshoperCreativeActivity activity) {
        return activity.overlayColor;
    }

    public static int setOverlayColorOf(PhotoshoperCreativeActivity activity, int overlayColor) {
        activity.overlayColor = overlayColor;
        return overlayColor;
    }

    public static FrameLayout getBorderPanel(PhotoshoperCreativeActivity activity) {
        return activity.borderPanel;
    }

    public static List<PhotoshoperMImageUri> getChildUris(PhotoshoperCreativeActivity activity) {
        return activity.childUris;
    }

    public static PhotoshoperDialogEditText2 getCaptionDialog(PhotoshoperCreativeActivity activity) {
        return activity.captionDialog;
    }

    public static PhotoshoperMainUtilss.ACTION getActionOf(PhotoshoperCreativeActivity activity) {
        return activity.action;
    }

    public static int[] getSlotIds(PhotoshoperCreativeActivity activity) {
        return activity.slotIds;
    }

    public static PhotoshoperImageView getSlotImageView(PhotoshoperCreativeActivity activity) {
        return activity.slotImageView;
    }

    public static List<Integer> getBorderColors(PhotoshoperCreativeActivity activity) {
        return activity.borderColors;
    }

    public static TextView getCaptionView(PhotoshoperCreativeActivity activity) {
        return activity.captionView;
    }

    public static HListView getChildList(PhotoshoperCreativeActivity activity) {
        return activity.childList;
    }

    public static LayoutInflater getInflater(PhotoshoperCreativeActivity activity) {
        return activity.inflater;
    }

    public static List<PhotoshoperSlot> getSlots(PhotoshoperCreativeActivity activity) {
        return activity.slots;
    }

    public static List<String> getSlotPaths(PhotoshoperCreativeActivity activity) {
        return activity.slotPaths;
    }

    public static void loadImageIntoSlot(PhotoshoperCreativeActivity activity, String path, ImageView imageView,
            boolean fromFile) {
        activity.loadImageInto(path, imageView, fromFile);
    }

    public static void applyStickerUri(PhotoshoperCreativeActivity activity, PhotoshoperMImageUri mImageUri) {
        activity.loadStickerFromUri(mImageUri);
    }

    public static Bitmap getBaseBitmap(PhotoshoperCreativeActivity activity) {
        return activity.baseBitmap;
    }

    public static Bitmap setBaseBitmap(PhotoshoperCreativeActivity activity, Bitmap bitmap) {
        activity.baseBitmap = bitmap;
        return bitmap;
    }

    public static PhotoshoperImageViewCustom getFrameView(PhotoshoperCreativeActivity activity) {
        return activity.frameView;
    }

    public static PhotoshoperImageViewCustom setFrameView(PhotoshoperCreativeActivity activity,
            PhotoshoperImageViewCustom imageViewCustom) {
        activity.frameView = imageViewCustom;
        return imageViewCustom;
    }

    public static List<PhotoshoperMiniLayerItem> getLayerItems(PhotoshoperCreativeActivity activity) {
        return activity.layerItems;
    }

    public static PhotoshoperCreativeActivity getHostActivity(PhotoshoperCreativeActivity activity) {
        return activity.hostActivity;
    }

    /**
     * Replaces the function list with three baby-frame themes, pairing BABY_ICONS[i] with label i
     * of the string array. Both the icon array and the label array need at least three entries.
     */
    public void loadBabyFrames() {
        stampItems.clear();
        String[] labels = getResources().getStringArray(R.array.frame_group_baby);
        PhotoshoperStampImageOb bOb = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.BABY_ICONS[0], labels[0],
                PhotoshoperMainUtilss.FUNCTION.BABY_DISPLAY);
        stampItems.add(bOb);
        PhotoshoperStampImageOb bOb2 = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.BABY_ICONS[1], labels[1],
                PhotoshoperMainUtilss.FUNCTION.BABY_SCHOOLS);
        stampItems.add(bOb2);
        PhotoshoperStampImageOb bOb3 = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.BABY_ICONS[2], labels[2],
                PhotoshoperMainUtilss.FUNCTION.BABY_OTHER);
        stampItems.add(bOb3);
    }

    public void setCanExit(boolean bl) {
        canExit = bl;
    }

    /**
     * Each frame theme sets currentFunction before calling loadFrameUris, because openChildPicker
     * and the sticker-dialog listener decide what to do with a pick from currentFunction.
     */
    public void selectBeachFrames() {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.BEACH_AB;
        loadFrameUris(FramesInternal.BEACH_FRAMES, true);
    }

    /**
     * Centers the root layout around content of the given size by using equal margins on opposite
     * sides. For example, a 1080x1500 root with 1080x900 content gives a vertical margin of
     * (1500-900)/2 = 300 and a horizontal margin of 0. Gravity 17 is Gravity.CENTER.
     * saveRootMargins then stores these margins as the base for the margin sliders.
     */
    public void centerRootLayout(int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootLayout.getLayoutParams());
        int vertical = centerOffset(rootLayout.getHeight(), height);
        int horizontal = centerOffset(rootLayout.getWidth(), width);
        layoutParams.setMargins(horizontal, vertical, horizontal, vertical);
        layoutParams.gravity = 17;
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.invalidate();
        saveRootMargins();
    }

    public void selectBillboardFrames() {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.BILLBOARD_AB;
        loadFrameUris(FramesInternal.BILLBOARD_FRAMES, true);
    }

    /**
     * Sizes the sticker view and the border panel to the frame size and centers them in the parent
     * (rule 13 is CENTER_IN_PARENT, -1 is TRUE). centerRootLayout runs before the new params are
     * applied, so it measures against the root's current size.
     */
    public void resizeStickerLayout(int width, int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(stickerView.getLayoutParams());
        layoutParams.height = height;
        layoutParams.width = width;
        layoutParams.addRule(13, -1);
        centerRootLayout(width, height);
        stickerView.setLayoutParams(layoutParams);
        borderPanel.setLayoutParams(layoutParams);
        ImageView view = frameView;
        if (view != null) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        rootLayout.invalidate();
        // The margin sliders return to 0, matching the fresh base margins just saved by
        // centerRootLayout.
        widthSlider.setValue(0);
        heightSlider.setValue(0);
    }

    public void selectBirthdayFrames() {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.BIRTHDAY_AB;
        loadFrameUris(FramesInternal.BIRTHDAY_FRAMES, true);
    }

    /**
     * Adds the slider margins, converted from dp to pixels, to the saved base margins on each
     * side. For example, a base bottom margin of 300 and a height slider of 10 dp that converts to
     * 30 px give 330 px at top and bottom. The frame view is switched to FIT_XY so it stretches to
     * the smaller box.
     */
    public void applyRootMargins(int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootLayout.getLayoutParams());
        int widthPx = MakeupPrelUtilsAMS.dpToPx(width, hostActivity.getResources());
        int heightPx = MakeupPrelUtilsAMS.dpToPx(height, hostActivity.getResources());
        int vertical = marginBottom + heightPx;
        int horizontal = marginRight + widthPx;
        layoutParams.setMargins(horizontal, vertical, horizontal, vertical);
        layoutParams.gravity = 17;
        rootLayout.setLayoutParams(layoutParams);
        ImageView view = frameView;
        if (view != null) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        rootLayout.invalidate();
    }

    public void selectCoupleFrames() {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.COUPLE_AB;
        loadFrameUris(FramesInternal.COUPLE_FRAMES, true);
    }

    /**
     * Builds the four corner icons of the sticker view. Delete, zoom and flip use library events.
     * The opacity icon, when released, sets opacity target 1 and calls hideLayerList, which resets
     * and shows the opacity slider for the current sticker.
     */
    public void initStickerIcons() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_icon_delete), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_icon_zoom), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_icon_flip), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        BitmapStickerIcon opacityIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_opacity), 2);
        opacityIcon.setIconEvent(new StickerIconEvent() {
            @Override
            public void onActionUp(StickerView view, MotionEvent motionEvent) {
                PhotoshoperCreativeActivity.setOpacityTargetOf(PhotoshoperCreativeActivity.this, 1);
                PhotoshoperCreativeActivity.this.hideLayerList();
            }

            @Override
            public void onActionDown(StickerView view, MotionEvent motionEvent) {
            }

            @Override
            public void onActionMove(StickerView view, MotionEvent motionEvent) {
            }
        });
        stickerView.setIcons(Arrays.asList(new BitmapStickerIcon[]{deleteIcon, zoomIcon, flipIcon, opacityIcon}));
        stickerView.setBackgroundColor(0);
        stickerView.setLocked(false);
        // Stickers are placed unlocked and constrained, and the sticker view's own background
        // starts transparent until a background tool sets one.
        stickerView.setConstrained(true);
    }

    /**
     * Turns relative asset paths into child URIs and then lets openChildPicker decide how to show
     * them. The child list is flipped into view except for the PIP and FRAMES groups and for
     * EFFECTS; those picks appear in the sticker dialog instead, so only the progress dialog is
     * closed here.
     */
    public void loadFrameUris(String[] paths, boolean clear) {
        PhotoshoperMainUtilss.GROUPS groups = currentGroup;
        if (groups != PhotoshoperMainUtilss.GROUPS.PIP_FRAME && groups != PhotoshoperMainUtilss.GROUPS.FRAMES
                && currentFunction != PhotoshoperMainUtilss.FUNCTION.EFFECTS) {
            viewFlipperEf.flipTo(R.id.layout_f2_level2);
        } else {
            dismissProgress();
        }
        // clear is false only where fixed leading rows were just added (BACKGROUND, TEXT), so
        // those rows stay in front of the loaded entries.
        if (clear) {
            childUris.clear();
        }
        // Frame-like names get a second URI with the frame prefix, and every other name gets an
        // empty one. "Pip" names always take the empty form, even though "/PipFrame/..." also
        // contains "Frame". For example, "/PipFrame/makeupeditor_pip_effect5.png" yields
        // (IMAGE_URL_PREFIX + path, "").
        for (String path : paths) {
            if (!path.contains("Pip") && (path.contains("Frame") || path.contains("Fame") || path.contains("Overlay")
                    || path.contains("Wallpaler") || path.contains("TextBound"))) {
                PhotoshoperMImageUri mImageUri = new PhotoshoperMImageUri(GlobalConstant.IMAGE_URL_PREFIX + path,
                        GlobalConstant.FRAME_URL_PREFIX + path);
                childUris.add(mImageUri);
            } else {
                PhotoshoperMImageUri mImageUri = new PhotoshoperMImageUri(GlobalConstant.IMAGE_URL_PREFIX + path, "");
                childUris.add(mImageUri);
            }
        }
        openChildPicker();
        dismissProgress();
    }

    /**
     * Loads an image into a given view. loadCrop marks a local file path: it gets the file scheme
     * prefix and is decoded without disk or memory caching as RGB_565 with power-of-two sampling,
     * which keeps large photos small. Remote picks use the shared cached options. An empty path
     * returns at once, which is how the empty strings padded into slotPaths leave slots blank.
     */
    public final void loadImageInto(String imgUrl, final ImageView targetImageView, final boolean loadCrop) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        DisplayImageOptions displayImageOptions;
        if (loadCrop) {
            imgUrl = PhotoshoperMainUtilss.fileScheme + imgUrl;
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.prepare_load);
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
            builder.showImageOnFail(R.drawable.prepare_load);
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            builder.cacheOnDisk(false);
            builder.cacheInMemory(false);
            displayImageOptions = builder.build();
        } else {
            displayImageOptions = BaseApplication.getCachedDisplayOptions();
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            BaseApplication.getImageLoader().loadImage(imgUrl, displayImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    PhotoshoperCreativeActivity.this.showProgress();
                    super.onLoadingStarted(s, view);
                }

                @Override
                public void onLoadingComplete(String bitmapUri, View view, Bitmap bitmap) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    if (bitmap == null) {
                        PhotoshoperCreativeActivity.this.showLoadError();
                        return;
                    }
                    // Only local files get the rotation fix from their URI; remote bitmaps are
                    // shown as decoded.
                    Bitmap uncropBitmap = loadCrop
                            ? CropIwaBitmapManager.fixRotation(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this),
                            Uri.parse(bitmapUri), bitmap) : bitmap;
                    targetImageView.setImageBitmap(uncropBitmap);
                    targetImageView.startAnimation(AnimationUtils.loadAnimation(PhotoshoperCreativeActivity.this.getBaseContext(),
                            R.anim.photoshoper_pre_scale_in_vf));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    PhotoshoperCreativeActivity.this.showLoadError();
                    super.onLoadingFailed(imageUri, view, failReason);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                }
            });
            // Marks the canvas as edited as soon as the request is queued, before the image
            // arrives.
            setCanExit(false);
        }
    }

    /**
     * Rebuilds switchFrameUris from the given relative paths, each with an empty second URI, and
     * hands them with the tapped view to getData2Success, which shows them in the sticker dialog.
     */
    public void loadSwitchFrames(String[] paths, View view) {
        switchFrameUris.clear();
        switchFrameUris.clear();
        for (String path : paths) {
            String url = GlobalConstant.IMAGE_URL_PREFIX + path;
            PhotoshoperMImageUri mImageUri = new PhotoshoperMImageUri(url, "");
            switchFrameUris.add(mImageUri);
        }
        getData2Success(view);
        dismissProgress();
    }

    /**
     * Undoes hideToolbar after a save attempt. The flipper panel returns only if a function list
     * is still loaded. Unchecking the toggle makes its listener show the layer list again.
     */
    public void showToolbar() {
        pickFileButton.setVisibility(View.VISIBLE);
        pickCameraButton.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.VISIBLE);
        if (!stampItems.isEmpty()) {
            flipperLayout.setVisibility(View.VISIBLE);
        }
        layerToggle.setChecked(false);
    }

    public void loadFaceChangeStamps() {
        stampItems.clear();
        String[] labels = getResources().getStringArray(R.array.frame_group_facechange);
        PhotoshoperStampImageOb bOb = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.FACECHANGE_ICONS[0], labels[0],
                PhotoshoperMainUtilss.FUNCTION.FACECHANGE_MEN);
        stampItems.add(bOb);
        PhotoshoperStampImageOb bOb2 = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.FACECHANGE_ICONS[1], labels[1],
                PhotoshoperMainUtilss.FUNCTION.FACECHANGE_WOMEN);
        stampItems.add(bOb2);
        PhotoshoperStampImageOb bOb3 = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.FACECHANGE_ICONS[2], labels[2],
                PhotoshoperMainUtilss.FUNCTION.FACECHANGE_BABY);
        stampItems.add(bOb3);
        PhotoshoperStampImageOb bOb4 = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.FACECHANGE_ICONS[3], labels[3],
                PhotoshoperMainUtilss.FUNCTION.FACECHANGE_OTHER);
        stampItems.add(bOb4);
    }

    /**
     * Closes open bottom sheets first so only the quality dialog is on screen. Its PNG and JPG
     * callbacks, set in onCreate, start a CaptureTask.
     */
    public void showQualityDialog() {
        PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
        BaseDialogToolBar dialogToolBar = qualityDialog;
        if (dialogToolBar != null) {
            dialogToolBar.show(getSupportFragmentManager(), "quality");
        }
    }

    /**
     * Fills eight flower-frame themes, pairing FLOWER_ICONS[i] with label i. The string array and
     * the icon array each need at least eight entries.
     */
    public void loadFlowerStamps() {
        stampItems.clear();
        String[] softLabels = getResources().getStringArray(R.array.frame_group_flower);
        PhotoshoperStampImageOb softStampImageOb = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.FLOWER_ICONS[0],
                softLabels[0], PhotoshoperMainUtilss.FUNCTION.FLOWER_FRAME_BLUE);
        stampItems.add(softStampImageOb);
        PhotoshoperStampImageOb softStampImageOb2 = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.FLOWER_ICONS[1],
                softLabels[1], PhotoshoperMainUtilss.FUNCTION.FLOWER_FRAME_GREEN);
        stampItems.add(softStampImageOb2);
        PhotoshoperStampImageOb softStampImageOb3 = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.FLOWER_ICONS[2],
                softLabels[2], PhotoshoperMainUtilss.FUNCTION.FLOWER_FRAME_ORANGES);
        stampItems.add(softStampImageOb3);
        PhotoshoperStampImageOb softStampImageOb4 = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.FLOWER_ICONS[3],
                softLabels[3], PhotoshoperMainUtilss.FUNCTION.FLOWER_FRAME_PINK);
        stampItems.add(softStampImageOb4);
        PhotoshoperStampImageOb softStampImageOb5 = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.FLOWER_ICONS[4],
                softLabels[4], PhotoshoperMainUtilss.FUNCTION.FLOWER_FRAME_PURPLE);
        stampItems.add(softStampImageOb5);
        PhotoshoperStampImageOb softStampImageOb6 = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.FLOWER_ICONS[5],
                softLabels[5], PhotoshoperMainUtilss.FUNCTION.FLOWER_FRAME_RED);
        stampItems.add(softStampImageOb6);
        PhotoshoperStampImageOb softStampImageOb7 = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.FLOWER_ICONS[6],
                softLabels[6], PhotoshoperMainUtilss.FUNCTION.FLOWER_FRAME_WHITE);
        stampItems.add(softStampImageOb7);
        PhotoshoperStampImageOb softStampImageOb8 = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.FLOWER_ICONS[7],
                softLabels[7], PhotoshoperMainUtilss.FUNCTION.FLOWER_FRAME_OTHER);
        stampItems.add(softStampImageOb8);
    }

    /**
     * Hides the function panel if it is shown, then resets the opacity slider to 0 and makes it
     * visible. The slider listener turns 0 into alpha 255, so a new opacity session starts fully
     * opaque.
     */
    public void hideLayerList() {
        if (flipperLayout.getVisibility() != View.GONE) {
            flipperLayout.setVisibility(View.GONE);
            outAnimation(flipperLayout);
        }
        opacitySlider.setValue(0);
        opacitySlider.setVisibility(View.VISIBLE);
    }

    public void loadFunnyStamps() {
        stampItems.clear();
        getResources().getStringArray(R.array.frame_group_flower);
    }

    /**
     * Bottom sheets are closed before the progress dialog appears. The dialog is shown only if it
     * exists and is not already up, so overlapping loads do not stack dialogs. Any exception is
     * printed and ignored.
     */
    public void showProgress() {
        try {
            PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
            Dialog dialog = progressDialog;
            if (dialog != null && !dialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for the FRAMES group. A true result tells selectGroup to show the refilled function
     * list: baby, face change, flower, funny and default. A false result means the theme already
     * went straight to its frame list through loadFrameUris, and selectGroup returns early without
     * showing the function list.
     */
    public boolean loadFrameGroup() {
        stampItems.clear();
        switch (action) {
            case INTENT_FRAME_AUTUMN:
                selectAutumnFrames();
                return false;
            case INTENT_FRAME_BABY:
                loadBabyFrames();
                return true;
            case INTENT_FRAME_FACECHANGE:
                loadFaceChangeStamps();
                return true;
            case INTENT_FRAME_FLOWER:
                loadFlowerStamps();
                return true;
            case INTENT_FRAME_FUNNY:
                loadFunnyStamps();
                return true;
            case INTENT_FRAME_HALLOWEEN:
                selectHalloweenFrames();
                return false;
            case INTENT_FRAME_NOEN:
                selectNoenFrames();
                return false;
            case INTENT_FRAME_WEDDING:
                selectWeddingFrames();
                return false;
            case INTENT_FRAME_BEACH:
                selectBeachFrames();
                return false;
            case INTENT_FRAME_LOVE:
                selectLoveFrames();
                return false;
            case INTENT_FRAME_MENSUIT:
                loadMensuiteFrames();
                return false;
            case INTENT_NATURE_AB:
                selectNatureFrames();
                return false;
            case INTENT_BIRTHDAY_AB:
                selectBirthdayFrames();
                return false;
            case INTENT_COUPLE_AB:
                selectCoupleFrames();
                return false;
            case INTENT_VALENTINE_AB:
                selectValentineFrames();
                return false;
            case INTENT_WINTER_AB:
                selectWinterFrames();
                return false;
            case INTENT_FRAME_BILLBOARD:
                selectBillboardFrames();
                return false;
            default:
                return true;
        }
    }

    /**
     * One-time tip dialog. Feature 1 is FEATURE_NO_TITLE, the window background is a transparent
     * ColorDrawable, and the content fills the window (-1 is MATCH_PARENT). A tap anywhere on the
     * content dismisses it.
     */
    public void showTipDialog() {
        final Dialog currentDialog = new Dialog(this);
        currentDialog.requestWindowFeature(1);
        currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        View view = getLayoutInflater().inflate(R.layout.photoshoper_dialog_tip, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog.dismiss();
            }
        });
        currentDialog.addContentView(view, new RelativeLayout.LayoutParams(-1, -1));
        currentDialog.show();
    }

    /**
     * Label i maps to FUNCTION.values()[i + 37], so label 0 takes the 38th constant. The FUNCTION
     * enum order and this string array must stay aligned, and reordering enum constants changes
     * which function each entry runs.
     */
    public void loadOtherStamps() {
        stampItems.clear();
        PhotoshoperMainUtilss.FUNCTION[] listFnc = PhotoshoperMainUtilss.FUNCTION.values();
        String[] groupOthers = getResources().getStringArray(R.array.tools_fnc_groups_others);
        for (int i = 0; i < groupOthers.length; i++) {
            PhotoshoperStampImageOb otherStampImageOb = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.OTHER_ICONS[i],
                    groupOthers[i], listFnc[i + 37]);
            stampItems.add(otherStampImageOb);
        }
    }

    /**
     * Same offset scheme as the other groups: sticker label i maps to FUNCTION.values()[i + 16];
     * for example, label 2 runs constant 18.
     */
    public void loadStickerStamps() {
        stampItems.clear();
        PhotoshoperMainUtilss.FUNCTION[] listFnc = PhotoshoperMainUtilss.FUNCTION.values();
        String[] groupStickers = getResources().getStringArray(R.array.tools_fnc_groups_sticker);
        for (int i = 0; i < groupStickers.length; i++) {
            PhotoshoperStampImageOb stickerStampImageOb = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.STICKER_ICONS[i],
                    groupStickers[i], listFnc[i + 16]);
            stampItems.add(stickerStampImageOb);
        }
    }

    /**
     * Style label i maps to FUNCTION.values()[i + 7], so the style entries depend on the enum
     * order just as the other groups do.
     */
    public void loadStyleStamps() {
        stampItems.clear();
        PhotoshoperMainUtilss.FUNCTION[] listFnc = PhotoshoperMainUtilss.FUNCTION.values();
        String[] groupStyles = getResources().getStringArray(R.array.tools_fnc_groups_styles);
        for (int i = 0; i < groupStyles.length; i++) {
            PhotoshoperStampImageOb styleStampImageOb = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.STYLE_ICONS[i],
                    groupStyles[i], listFnc[i + 7]);
            stampItems.add(styleStampImageOb);
        }
    }

    /**
     * Tool label i maps straight to FUNCTION.values()[i], so the tool array must match the first
     * enum constants in order.
     */
    public void loadToolStamps() {
        stampItems.clear();
        PhotoshoperMainUtilss.FUNCTION[] listFnc = PhotoshoperMainUtilss.FUNCTION.values();
        String[] groupTools = getResources().getStringArray(R.array.tools_fnc_groups_tools);
        for (int i = 0; i < groupTools.length; i++) {
            PhotoshoperStampImageOb toolStampImageOb = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.TOOL_ICONS[i],
                    groupTools[i], listFnc[i]);
            stampItems.add(toolStampImageOb);
        }
        // Collage mode drops the first tool entry after the list is built, so every later tool
        // shifts one position left in the list.
        if (action == PhotoshoperMainUtilss.ACTION.INTENT_COLLAGE) {
            stampItems.remove(0);
        }
    }

    /**
     * Resets both lower lists and notifies the child adapter before filling, so a stale child list
     * never shows under the new group. The current group is stored before the switch because
     * loadFrameUris and openChildPicker branch on it.
     */
    public void selectGroup(PhotoshoperMainUtilss.GROUPS groups) {
        stampItems.clear();
        childUris.clear();
        childAdapter.notifyDataSetChanged();
        currentGroup = groups;
        switch (groups) {
            // Two fixed rows come first: row 0 resets the color and row 1 opens the color picker,
            // which the child-list listener checks by position. The background images follow,
            // loaded with clear false so both rows stay.
            case BACKGROUND:
                currentFunction = PhotoshoperMainUtilss.FUNCTION.BACKGROUND;
                childUris.clear();
                childUris.add(new PhotoshoperMImageUri(R.drawable.child_row_first, true));
                childUris.add(new PhotoshoperMImageUri(R.drawable.background_color_picker, true));
                loadFrameUris(FramesInternal.BACKGROUNDS, false);
                showFlipper();
                return;
            case COLLAGE:
                loadCollageStamps();
                break;
            case FRAMES:
                if (!loadFrameGroup()) {
                    return;
                }
                break;
            // Builds 77 frame and mask paths with the same index, so frame i and mask i pair up.
            // For example, i = 5 gives "/PipFrame/makeupeditor_pip_effect5.png" and
            // "/PipMasks/makeupeditor_mask_effect5.png". loadPipFrames shows the frames in the
            // sticker dialog, so this group returns without flipping the panel.
            case PIP_FRAME:
                int count = 77;
                String[] pipFrames = new String[count];
                String[] pipMasks = new String[count];
                for (int i = 0; i < count; i++) {
                    String mask = "/PipMasks/makeupeditor_mask_effect" + i + ".png";
                    pipFrames[i] = "/PipFrame/makeupeditor_pip_effect" + i + ".png";
                    pipMasks[i] = mask;
                }
                loadPipFrames(pipFrames, pipMasks);
                return;
            case TATTOO:
                loadTattooStamps();
                break;
            case TOOLS:
                loadToolStamps();
                break;
            case STYLES:
                loadStyleStamps();
                break;
            case STICKER:
                loadStickerStamps();
                break;
            case OTHER:
                loadOtherStamps();
                break;
            default:
                break;
        }
        // Shared finish for the stamp-list groups: refresh the function list, slide the panel up
        // and flip to the function level.
        functionAdapter.notifyDataSetChanged();
        showFlipper();
        viewFlipperEf.flipTo(R.id.layout_f2_level1);
    }

    /**
     * Builds one group entry per label with GROUPS.values()[i], then removes two entries by mode.
     * Each remove shifts the list, so the removed originals differ per mode. Collage: remove(2)
     * twice drops originals 2 and 3. PIP: remove(1) twice drops originals 1 and 2. Otherwise
     * remove(1) then remove(2) drops originals 1 and 3.
     */
    public void loadGroupStamps() {
        groupItems.clear();
        String[] groups = getResources().getStringArray(R.array.groups);
        PhotoshoperMainUtilss.GROUPS[] groupFncs = PhotoshoperMainUtilss.GROUPS.values();
        for (int i = 0; i < groups.length; i++) {
            PhotoshoperStampImageOb groupStampImageOb = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.GROUP_ICONS[i],
                    groups[i], groupFncs[i]);
            groupItems.add(groupStampImageOb);
        }
        PhotoshoperMainUtilss.ACTION currentAction = action;
        if (currentAction == PhotoshoperMainUtilss.ACTION.INTENT_COLLAGE) {
            groupItems.remove(2);
            groupItems.remove(2);
        } else if (currentAction == PhotoshoperMainUtilss.ACTION.INTENT_PIP_FRAME) {
            groupItems.remove(1);
            groupItems.remove(1);
        } else {
            groupItems.remove(1);
            groupItems.remove(2);
        }
    }

    public void selectHalloweenFrames() {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.HALLOWEEN_AB;
        stampItems.clear();
        loadFrameUris(FramesInternal.HALLOWEEN_FRAMES, true);
    }

    /**
     * Sets rewardId 9 before loading, because loadFrameUris calls openChildPicker synchronously,
     * and its frames branch checks ids 9 and 10 against the frame reward preferences.
     */
    public void selectLoveFrames() {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.LOVE_AB;
        stampItems.clear();
        rewardId = 9;
        loadFrameUris(FramesInternal.LOVE_FRAMES, true);
    }

    public void loadMensuiteFrames() {
        stampItems.clear();
        getResources().getStringArray(R.array.frame_group_mensuite);
    }

    public void selectNatureFrames() {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.NATURE_AB;
        loadFrameUris(FramesInternal.NATURE_FRAMES, true);
    }

    public void selectNoenFrames() {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.NOEN_AB;
        loadFrameUris(FramesInternal.NOEN_FRAMES, true);
    }

    /**
     * Clears and notifies the child list, then stores the function before any loader runs. Locked
     * lists set rewardId first, because loadFrameUris checks the lock synchronously through
     * openChildPicker.
     */
    public void selectFunction(PhotoshoperMainUtilss.FUNCTION function) {
        childUris.clear();
        childAdapter.notifyDataSetChanged();
        currentFunction = function;
        switch (function) {
            // A fixed first row precedes the text stickers. The child-list listener passes the row
            // tapped, together with the whole list, to the caption dialog.
            case TEXT:
                rewardId = 2;
                childUris.add(new PhotoshoperMImageUri(R.drawable.child_row_first, true));
                loadFrameUris(FramesInternal.TEXT_STICKERS, false);
                break;
            // Flips to the child level before filling. Thumbnails and border drawables come from
            // reflection over R.drawable. getInt ignores its argument for static fields, so
            // passing the field itself is enough.
            case BORDER: {
                viewFlipperEf.flipTo(R.id.layout_f2_level2);
                Field[] fields = R.drawable.class.getFields();
                borderColors.clear();
                try {
                    // In collage mode an extra leading row is added before the plain-border row.
                    // That is why collage border taps subtract 2 and single-photo taps subtract 1
                    // when indexing borderColors.
                    if (action == PhotoshoperMainUtilss.ACTION.INTENT_COLLAGE) {
                        childUris.add(new PhotoshoperMImageUri(R.drawable.child_row_first, true));
                    }
                    childUris.add(new PhotoshoperMImageUri(R.drawable.plain_border_row, true));
                    // border thumbnails and border backgrounds are picked out of the drawables by name prefix
                    for (Field field : fields) {
                        String fieldName = field.getName();
                        if (fieldName.startsWith(PhotoshoperMainUtilss.borderThumbPrefix)) {
                            int resId = field.getInt(field);
                            PhotoshoperMImageUri mImageUri = new PhotoshoperMImageUri(resId, true);
                            mImageUri.setName(fieldName);
                            childUris.add(mImageUri);
                        }
                        if (fieldName.startsWith(PhotoshoperMainUtilss.borderPrefix)) {
                            int resId = field.getInt(field);
                            borderColors.add(Integer.valueOf(resId));
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even if reflection throws: the list is refreshed if anything was added,
                    // the selection returns to the start and the opacity slider is hidden.
                    if (!childUris.isEmpty()) {
                        childAdapter.notifyDataSetChanged();
                    }
                    childList.setSelection(0);
                    hideOpacitySlider();
                }
                break;
            }
            // Each collage function passes its slot count; loadCollageSlots lists the layouts for
            // that count and applies one at random if the canvas is empty.
            case COLLAGE1:
                loadCollageSlots(1);
                break;
            case COLLAGE2:
                loadCollageSlots(2);
                break;
            case COLLAGE3:
                loadCollageSlots(3);
                break;
            case COLLAGE4:
                loadCollageSlots(4);
                break;
            case COLLAGE5:
                loadCollageSlots(5);
                break;
            case COLLAGE6:
                loadCollageSlots(6);
                break;
            case COLLAGE7:
                loadCollageSlots(7);
                break;
            case COLLAGE8:
                loadCollageSlots(8);
                break;
            case COLLAGE9:
                loadCollageSlots(9);
                break;
            case EFFECTS:
                loadFrameUris(FramesInternal.EFFECTS, true);
                break;
            // The painting tool is a bottom sheet of its own; the method returns before anything
            // is listed.
            case PAINT_TOOL:
                PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
                paintingDialog.show(getSupportFragmentManager(), "tag5");
                return;
            case HAT:
                loadFrameUris(FramesInternal.HAT_STICKERS, true);
                break;
            case HAIR:
                loadFrameUris(FramesInternal.HAIR_STICKERS, true);
                break;
            case GLASSESS:
                loadFrameUris(FramesInternal.GLASSES_STICKERS, true);
                break;
            case BEARD:
                rewardId = 3;
                loadFrameUris(FramesInternal.BEARD_STICKERS, true);
                break;
            case CATFACE:
                rewardId = 11;
                loadFrameUris(FramesInternal.CATFACE_STICKERS, true);
                break;
            case EAR:
                rewardId = 12;
                loadFrameUris(FramesInternal.EAR_STICKERS, true);
                break;
            case HAND:
                rewardId = 13;
                loadFrameUris(FramesInternal.HAND_STICKERS, true);
                break;
            case LIP:
                rewardId = 14;
                loadFrameUris(FramesInternal.LIP_STICKERS, true);
                break;
            case STYLE_OTHER:
                rewardId = 15;
                loadFrameUris(FramesInternal.STYLE_OTHER_STICKERS, true);
                break;
            case VALENTINE:
                rewardId = 8;
                loadFrameUris(FramesInternal.VALENTINE_STICKERS, true);
                break;
            case LOVE:
                rewardId = 7;
                loadFrameUris(FramesInternal.LOVE_STICKERS, true);
                break;
            case LOVE_TEXT:
                loadFrameUris(FramesInternal.LOVE_TEXT_STICKERS, true);
                break;
            case FLOWER:
                loadFrameUris(FramesInternal.FLOWER_STICKERS, true);
                break;
            case TROLL_FACE:
                loadFrameUris(FramesInternal.TROLL_FACE_STICKERS, true);
                break;
            case SMILEYS_O:
                loadFrameUris(FramesInternal.SMILEYS_O_STICKERS, true);
                break;
            case SMILEYS_B:
                loadFrameUris(FramesInternal.SMILEYS_B_STICKERS, true);
                break;
            case SMILEYS_C_O:
                loadFrameUris(FramesInternal.SMILEYS_C_O_STICKERS, true);
                break;
            case SMILEYS_C_W:
                loadFrameUris(FramesInternal.SMILEYS_C_W_STICKERS, true);
                break;
            case SNOWMAN:
                loadFrameUris(FramesInternal.SNOWMAN_STICKERS, true);
                break;
            case SMAXS_BALL:
                loadFrameUris(FramesInternal.XMAS_BALL_STICKERS, true);
                break;
            case XMAS_TREE:
                rewardId = 1;
                loadFrameUris(FramesInternal.XMAS_TREE_STICKERS, true);
                break;
            case XMAS_MAN:
                loadFrameUris(FramesInternal.XMAS_MAN_STICKERS, true);
                break;
            case ANIMAL:
                loadFrameUris(FramesInternal.ANIMAL_STICKERS, true);
                break;
            case PANDA:
                loadFrameUris(FramesInternal.PANDA_STICKERS, true);
                break;
            case VEHICLE:
                loadFrameUris(FramesInternal.VEHICLE_STICKERS, true);
                break;
            case MONSTER:
                rewardId = 4;
                loadFrameUris(FramesInternal.MONSTER_STICKERS, true);
                break;
            case TREE:
                rewardId = 5;
                loadFrameUris(FramesInternal.TREE_STICKERS, true);
                break;
            case CHIBI:
                rewardId = 6;
                loadFrameUris(FramesInternal.CHIBI_STICKERS, true);
                break;
            case HALLOWEN:
                loadFrameUris(FramesInternal.HALLOWEEN_STICKERS, true);
                break;
            case TRACE:
                loadFrameUris(FramesInternal.TRACE_STICKERS, true);
                break;
            // The rate dialog is created once on first use and reused afterwards.
            case RATING:
                PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
                if (rateDialog == null) {
                    rateDialog = new PhotoshoperDialogRateApp(hostActivity, false);
                }
                rateDialog.show(getSupportFragmentManager(), "rate");
                return;
            // With a network and no ad data loaded yet, this tap only starts loading, and the
            // dialog appears on a later tap once the list is filled. Without a network a long
            // toast (length 1 is LENGTH_LONG) reports the connection error.
            case MORE_FRAMES:
                if (PowerAdsUtils.isNetworkAvailable(hostActivity)) {
                    if (PowerAdsStored.ads.isEmpty()) {
                        PowerAdsUtils.loadPowerAds(hostActivity);
                    } else {
                        PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
                        new PowerAdsDialog().show(getSupportFragmentManager(), "top_app");
                    }
                } else {
                    Toast.makeText(hostActivity, getString(R.string.error_connect), 1).show();
                }
                return;
            // Color type -2 routes to applyBlurBackground with radius 0.5, which blurs the base
            // photo behind the layers.
            case BLUR:
                applyBackgroundColor(-1, -2);
                Toast.makeText(hostActivity, R.string.your_photo_current_blurred, 1).show();
                return;
            // Request code 1 makes onActivityResult pass the first picked path to the border
            // dialog.
            case ADD_PHOTO:
                pickImages(1);
                return;
            case CAPTION:
                PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
                captionDialog.setMessageData(PhotoshoperMainUtilss.FUNCTION.CAPTION, null, childUris);
                captionDialog.show(getSupportFragmentManager(), "tag");
                return;
            // Shows the page with the width and height margin sliders; their listeners call
            // applyRootMargins.
            case MARGIN:
                viewFlipperEf.flipTo(R.id.layoutMargin);
                return;
            case BABY_DISPLAY:
                loadFrameUris(FramesInternal.BABY_DISPLAY_FRAMES, true);
                break;
            case BABY_SCHOOLS:
                loadFrameUris(FramesInternal.BABY_SCHOOLS_FRAMES, true);
                break;
            case BABY_OTHER:
                loadFrameUris(FramesInternal.BABY_OTHER_FRAMES, true);
                break;
            case FLOWER_FRAME_BLUE:
                loadFrameUris(FramesInternal.FLOWER_BLUE_FRAMES, true);
                break;
            case FLOWER_FRAME_GREEN:
                loadFrameUris(FramesInternal.FLOWER_GREEN_FRAMES, true);
                break;
            case FLOWER_FRAME_ORANGES:
                rewardId = 10;
                loadFrameUris(FramesInternal.FLOWER_ORANGE_FRAMES, true);
                break;
            case FLOWER_FRAME_PINK:
                rewardId = 10;
                loadFrameUris(FramesInternal.FLOWER_PINK_FRAMES, true);
                break;
            case FLOWER_FRAME_PURPLE:
                rewardId = 10;
                loadFrameUris(FramesInternal.FLOWER_PURPLE_FRAMES, true);
                break;
            case FLOWER_FRAME_RED:
                rewardId = 10;
                loadFrameUris(FramesInternal.FLOWER_RED_FRAMES, true);
                break;
            case FLOWER_FRAME_WHITE:
                rewardId = 10;
                loadFrameUris(FramesInternal.FLOWER_WHITE_FRAMES, true);
                break;
            case FLOWER_FRAME_OTHER:
                rewardId = 10;
                loadFrameUris(FramesInternal.FLOWER_OTHER_FRAMES, true);
                break;
            case FACECHANGE_MEN:
                loadFrameUris(FramesInternal.FACECHANGE_MEN_FRAMES, true);
                break;
            case FACECHANGE_WOMEN:
                loadFrameUris(FramesInternal.FACECHANGE_WOMEN_FRAMES, true);
                break;
            case FACECHANGE_BABY:
                loadFrameUris(FramesInternal.FACECHANGE_BABY_FRAMES, true);
                break;
            case FACECHANGE_OTHER:
                loadFrameUris(FramesInternal.FACECHANGE_OTHER_FRAMES, true);
                break;
            case TATTOO_ANCHOR:
                loadFrameUris(FramesInternal.TATTOO_ANCHOR, true);
                break;
            case TATTOO_ANIMAL:
                loadFrameUris(FramesInternal.TATTOO_ANIMAL, true);
                break;
            case TATTOO_CROSS:
                loadFrameUris(FramesInternal.TATTOO_CROSS, true);
                break;
            case TATTOO_DENOMIC:
                loadFrameUris(FramesInternal.TATTOO_DEMONIC, true);
                break;
            case TATTOO_DRAGONS:
                loadFrameUris(FramesInternal.TATTOO_DRAGONS, true);
                break;
            case TATTOO_FLOWER:
                loadFrameUris(FramesInternal.TATTOO_FLOWER, true);
                break;
            case TATTOO_LOVE:
                loadFrameUris(FramesInternal.TATTOO_LOVE, true);
                break;
            case TATTOO_MEN:
                loadFrameUris(FramesInternal.TATTOO_MEN, true);
                break;
            case TATTOO_TEXT:
                loadFrameUris(FramesInternal.TATTOO_TEXT, true);
                break;
            case TATTOO_PHOENIX:
                loadFrameUris(FramesInternal.TATTOO_PHOENIX, true);
                break;
            case TATTOO_PATTERN:
                loadFrameUris(FramesInternal.TATTOO_PATTERN, true);
                break;
            case TATTOO_OTHER:
                loadFrameUris(FramesInternal.TATTOO_OTHER, true);
                break;
            default:
                break;
        }
    }

    /**
     * Collage label i maps to FUNCTION.values()[i + 40]. selectFunction expects those constants to
     * be COLLAGE1 to COLLAGE9 for loadCollageSlots to receive a slot count.
     */
    public void loadCollageStamps() {
        stampItems.clear();
        PhotoshoperMainUtilss.FUNCTION[] listFnc = PhotoshoperMainUtilss.FUNCTION.values();
        String[] groupCollages = getResources().getStringArray(R.array.tools_fnc_groups_collages);
        for (int i = 0; i < groupCollages.length; i++) {
            PhotoshoperMainUtilss.FUNCTION function = listFnc[i + 40];
            PhotoshoperStampImageOb collageStampImageOb = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.COLLAGE_ICONS[i],
                    groupCollages[i], function);
            stampItems.add(collageStampImageOb);
        }
    }

    /**
     * Lists collage thumbnails whose drawable names start with textKeyI followed by the slot
     * count, found by reflection over R.drawable. Any thumbnail found leads to a random layout
     * being applied, but only on an empty sticker view.
     */
    public void loadCollageSlots(int slotCount) {
        childUris.clear();
        viewFlipperEf.flipTo(R.id.layout_f2_level2);
        Field[] fields = R.drawable.class.getFields();
        try {
            String prefix = PhotoshoperMainUtilss.textKeyI + slotCount;
            for (Field field : fields) {
                String fieldName = field.getName();
                if (fieldName.startsWith(prefix)) {
                    int resId = field.getInt(field);
                    PhotoshoperMImageUri mImageUri = new PhotoshoperMImageUri(resId, true);
                    mImageUri.setName(fieldName);
                    childUris.add(mImageUri);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (!childUris.isEmpty()) {
                childAdapter.notifyDataSetChanged();
                childList.setSelection(0);
                hideOpacitySlider();
                applyRandomCollageLayout();
            }
        }
    }

    /**
     * Sets the PIP function first, because loadFrameUris and openChildPicker branch on it. Masks
     * are appended to pipUris in the same order as the frames, so a picked frame position also
     * indexes its mask.
     */
    public void loadPipFrames(String[] frames, String[] masks) {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.PIP_FRAME;
        for (String mask : masks) {
            PhotoshoperMImageUri mImageUri = new PhotoshoperMImageUri(GlobalConstant.IMAGE_URL_PREFIX + mask, "");
            pipUris.add(mImageUri);
        }
        loadFrameUris(frames, true);
    }

    /**
     * Applies a random collage layout only when the sticker view has no children, so an image
     * already on the canvas is not replaced. The layout resource name comes from the thumbnail
     * name: the textKeyI prefix is cut off and textKeyF is put in front, with textKeyE as the
     * resource type.
     */
    public void applyRandomCollageLayout() {
        if (!childUris.isEmpty()) {
            List<PhotoshoperMImageUri> list = childUris;
            PhotoshoperMImageUri mImageUri = list.get(random.nextInt(list.size()));
            if (mImageUri != null && stickerView.getChildCount() <= 0) {
                String collageName = mImageUri.getName().substring(PhotoshoperMainUtilss.textKeyI.length());
                int layoutId = getResources()
                        .getIdentifier(PhotoshoperMainUtilss.textKeyF + collageName, PhotoshoperMainUtilss.textKeyE,
                                getPackageName());
                if (layoutId != currentLayoutId) {
                    View view = getLayoutInflater().inflate(layoutId, null);
                    stickerView.removeAllViews();
                    stickerView.addView(view);
                    currentLayoutId = layoutId;
                    slots.clear();
                    // Slot parts are looked up by generated ids numbered 1 to maxCount. Only slots
                    // that report isReady are kept, so the slot list length equals the number of
                    // slots the inflated layout actually has.
                    for (int i = 1; i <= PhotoshoperMainUtilss.maxCount; i++) {
                        int plusId = getResources()
                                .getIdentifier(PhotoshoperMainUtilss.textKeyA + i, PhotoshoperMainUtilss.idKey, getPackageName());
                        int imageId = getResources()
                                .getIdentifier(PhotoshoperMainUtilss.textKeyB + i, PhotoshoperMainUtilss.idKey, getPackageName());
                        int containerId = getResources()
                                .getIdentifier(PhotoshoperMainUtilss.textKeyC + i, PhotoshoperMainUtilss.idKey, getPackageName());
                        int tagId = getResources()
                                .getIdentifier(PhotoshoperMainUtilss.textKeyD + i, PhotoshoperMainUtilss.idKey, getPackageName());
                        PhotoshoperSlot slot = new PhotoshoperSlot((TextView) findViewById(tagId),
                                (PhotoshoperImageView) findViewById(imageId), findViewById(containerId),
                                (Button) findViewById(plusId), "");
                        if (slot.isReady()) {
                            slots.add(slot);
                        }
                    }
                    // Fills as many slots as there are both slots and paths. For example, 4 slots
                    // and 3 paths take the second loop and fill 3 slots, and 2 slots and 3 paths
                    // fill 2.
                    if (slots.size() <= slotPaths.size()) {
                        for (int i = 0; i < slots.size(); i++) {
                            loadImageInto(slotPaths.get(i), slots.get(i).getImageView(), true);
                        }
                    } else {
                        for (int i = 0; i < slotPaths.size(); i++) {
                            loadImageInto(slotPaths.get(i), slots.get(i).getImageView(), true);
                        }
                    }
                    setCanExit(false);
                }
            }
        }
    }

    /**
     * Tattoo label i maps to FUNCTION.values()[i + 49]. selectFunction handles the TATTOO_
     * constants by loading the matching tattoo path list.
     */
    public void loadTattooStamps() {
        stampItems.clear();
        PhotoshoperMainUtilss.FUNCTION[] listFnc = PhotoshoperMainUtilss.FUNCTION.values();
        String[] groupTattoos = getResources().getStringArray(R.array.tools_fnc_groups_tattoos);
        for (int i = 0; i < groupTattoos.length; i++) {
            PhotoshoperStampImageOb tattooStampImageOb = new PhotoshoperStampImageOb(PhotoshoperFactoryUitls.TATTOO_ICONS[i],
                    groupTattoos[i], listFnc[i + 49]);
            stampItems.add(tattooStampImageOb);
        }
    }

    /**
     * colorType -2 blurs the base photo, 0 and 1 apply the color (1 also resets the collage panel colors).
     */
    @SuppressLint("NewApi")
    public void applyBackgroundColor(int color, int colorType) {
        // Both color branches tint the border panel with overlayColor, not with the color
        // argument; a white (-1) overlay leaves the border as drawn. Type 1 also calls
        // resetBackgroundColors before coloring the main panel. Any other colorType only
        // invalidates the view and marks the canvas edited.
        hideOpacitySlider();
        if (colorType != -2) {
            if (colorType != 0) {
                if (colorType == 1) {
                    FrameLayout layout = stickerView;
                    if (layout != null) {
                        layout.setBackgroundColor(color);
                    }
                    resetBackgroundColors();
                    FrameLayout panel = findViewById(R.id.main_photoshoper_panel);
                    if (panel != null) {
                        panel.setBackgroundColor(color);
                    }
                    TextView caption = captionView;
                    if (caption != null) {
                        caption.setBackgroundColor(color);
                    }
                    FrameLayout border = borderPanel;
                    if (border != null && border.getBackground() != null) {
                        borderPanel.getBackground().setColorFilter(overlayColor, PorterDuff.Mode.MULTIPLY);
                    }
                }
            } else {
                FrameLayout layout = stickerView;
                if (layout != null) {
                    layout.setBackgroundColor(color);
                }
                TextView caption = captionView;
                if (caption != null) {
                    caption.setBackgroundColor(color);
                }
                FrameLayout border = borderPanel;
                if (border != null && border.getBackground() != null) {
                    borderPanel.getBackground().setColorFilter(overlayColor, PorterDuff.Mode.MULTIPLY);
                }
            }
        } else {
            applyBlurBackground(0.5F);
        }
        stickerView.invalidate();
        setCanExit(false);
    }

    public void selectValentineFrames() {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.VALENTINE_AB;
        loadFrameUris(FramesInternal.VALENTINE_FRAMES, true);
    }

    /**
     * A resource entry is applied at once as the sticker view background. Any other entry loads
     * through the image loader, with cached or uncached options as the entry requests, and the
     * progress dialog spans the load. loadType 1, used while a collage layout is active, also
     * clears the panel and slot colors after the image is set.
     */
    @SuppressLint("NewApi")
    public void loadBackgroundImage(PhotoshoperMImageUri mImageUri, final int loadType) {
        hideOpacitySlider();
        if (!mImageUri.isResource()) {
            DisplayImageOptions displayImageOptions = mImageUri.isUncached() ? BaseApplication.getUncachedDisplayOptions()
                    : BaseApplication.getCachedDisplayOptions();
            BaseApplication.getImageLoader().loadImage(mImageUri.getUri(), displayImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    PhotoshoperCreativeActivity.this.showProgress();
                    super.onLoadingStarted(s, view);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    int sdk = Build.VERSION.SDK_INT;
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    if (loadedImage == null) {
                        PhotoshoperCreativeActivity.this.showLoadError();
                        return;
                    }
                    // small images are tiled, larger ones fill the background
                    if (loadedImage.getWidth() >= 150 && loadedImage.getHeight() >= 150) {
                        // Inside this branch, images at least 150 px on both sides fill the
                        // background. For BACKGROUND and EFFECTS a landscape image is rotated 90
                        // degrees first, so 1200x800 becomes 800x1200 and matches a portrait
                        // canvas.
                        if ((PhotoshoperCreativeActivity.getFunction(PhotoshoperCreativeActivity.this)
                                == PhotoshoperMainUtilss.FUNCTION.BACKGROUND
                                || PhotoshoperCreativeActivity.getFunction(PhotoshoperCreativeActivity.this)
                                == PhotoshoperMainUtilss.FUNCTION.EFFECTS)
                                && loadedImage.getWidth() > loadedImage.getHeight()) {
                            loadedImage = PhotoshoperBitmapUtil.rotateBitmap(loadedImage, 90.0F);
                        }
                        // API 16 and later use setBackground; older versions use the deprecated
                        // setBackgroundDrawable helper. The tiled branch below makes the same
                        // choice.
                        if (sdk >= 16) {
                            PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                            PhotoshoperCreativeActivity.setViewBackgroundBitmap(activity,
                                    PhotoshoperCreativeActivity.getStickerView(activity), loadedImage);
                        } else {
                            PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                            PhotoshoperCreativeActivity.setViewBackgroundBitmapLegacy(activity,
                                    PhotoshoperCreativeActivity.getStickerView(activity), loadedImage);
                        }
                    } else {
                        // A small image, such as 100x100, is repeated on both axes instead of
                        // being stretched across the canvas.
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(PhotoshoperCreativeActivity.this.getResources(),
                                loadedImage);
                        bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
                        bitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);
                        if (sdk >= 16) {
                            PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                            PhotoshoperCreativeActivity.setViewDrawable(activity,
                                    PhotoshoperCreativeActivity.getStickerView(activity), bitmapDrawable);
                        } else {
                            PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                            PhotoshoperCreativeActivity.setViewDrawableLegacy(activity,
                                    PhotoshoperCreativeActivity.getStickerView(activity), bitmapDrawable);
                        }
                    }
                    if (loadType == 1) {
                        PhotoshoperCreativeActivity.this.resetBackgroundColors();
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    PhotoshoperCreativeActivity.this.showLoadError();
                    super.onLoadingFailed(imageUri, view, failReason);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    super.onLoadingCancelled(imageUri, view);
                }
            });
        } else {
            stickerView.setBackgroundResource(mImageUri.getResId());
        }
        setCanExit(false);
    }

    public void selectWeddingFrames() {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.WEDDING_AB;
        loadFrameUris(FramesInternal.WEDDING_FRAMES, true);
    }

    /**
     * Wraps the bitmap in a movable drawable sticker. Loaded collage photos enter the canvas this
     * way instead of as layer image views.
     */
    public void addBitmapSticker(Bitmap bitmap) {
        setCanExit(false);
        hideOpacitySlider();
        stickerView.addSticker(new DrawableSticker(new BitmapDrawable(hostActivity.getResources(), bitmap)), 1);
        stickerView.invalidate();
    }

    public void selectWinterFrames() {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.WINTER_AB;
        loadFrameUris(FramesInternal.WINTER_FRAMES, true);
    }

    /**
     * Resets the border panel to the plain background, then draws a blur of baseBitmap behind the
     * layers. A null result leaves the old background. Any exception is printed and ignored. The
     * opacity slider also calls this with 255 minus its value as the radius while the BLUR
     * function is current.
     */
    public void applyBlurBackground(float radius) {
        try {
            hideOpacitySlider();
            borderPanel.setBackgroundResource(R.drawable.plain_border_background);
            Bitmap bitmap = PhotoshoperBlurBuilder.blurBitmap(baseBitmap, radius, 15);
            if (bitmap != null) {
                stickerView.setBackground(new BitmapDrawable(hostActivity.getResources(), bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCollageAction() {
        return action == PhotoshoperMainUtilss.ACTION.INTENT_COLLAGE;
    }

    /**
     * Styles and shows the caption. Size unit 2 is COMPLEX_UNIT_SP, so the size follows the user's
     * font scale. The caption background takes the overlay color. In PIP mode with no frame picked
     * yet, the default PIP frame and mask are built so the caption has a canvas under it.
     */
    public void showCaption(String text, float size, int color, Typeface typeface, int textAlign) {
        captionView.setTextAppearance(getApplicationContext(), R.style.tv_caption_style);
        captionView.clearComposingText();
        captionView.setIncludeFontPadding(false);
        captionView.setText(text);
        captionView.setTextSize(2, size);
        captionView.setTextColor(color);
        captionView.setTypeface(typeface);
        captionView.setGravity(textAlign);
        captionView.setVisibility(View.VISIBLE);
        captionView.setBackgroundColor(overlayColor);
        setCanExit(false);
        stickerView.invalidate();
        rootLayout.invalidate();
        if (pipPosition < 0 && action == PhotoshoperMainUtilss.ACTION.INTENT_PIP_FRAME) {
            setupPipLayer(defaultPipImage, defaultPipMask);
        }
    }

    public void showFlipper() {
        flipperLayout.setVisibility(View.VISIBLE);
        flipperLayout.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.rich_ad_slide_up));
    }

    /**
     * The tapped view is cast to ImageView, so the switch-frame handlers must be wired to image
     * views. The dialog listener loads a pick into that same view as a remote image. The panel
     * closes before the dialog opens, and nothing is shown when the list is empty.
     */
    public void getData2Success(View view) {
        if (!childUris.isEmpty()) {
            hideOpacitySlider();
        }
        final ImageView targetView = (ImageView) view;
        PhotoshoperStickerDialog dialog = this.stickerDialog;
        if (dialog != null) {
            dialog.setReadyListener(new PhotoshoperStickerDialog.ReadyListener() {
                @Override
                public void onImageSelected(PhotoshoperMImageUri mImageUri, int position) {
                    PhotoshoperCreativeActivity.getStickerDialog(PhotoshoperCreativeActivity.this).dismiss();
                    PhotoshoperCreativeActivity.this.onDialogDismissed();
                    if (mImageUri == null) {
                        return;
                    }
                    PhotoshoperCreativeActivity.loadImageIntoSlot(PhotoshoperCreativeActivity.this, mImageUri.getUri(),
                            targetView, false);
                }
            });
        }
        List<PhotoshoperMImageUri> list = switchFrameUris;
        if (list != null && !list.isEmpty()) {
            if (flipperLayout.getVisibility() != View.GONE) {
                stampItems.clear();
                outAnimation(flipperLayout);
            }
            PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
            this.stickerDialog.setStickers(switchFrameUris);
            this.stickerDialog.show(getSupportFragmentManager(), "tag1");
        }
    }

    /**
     * Runs for a photo opened at start-up, for non-pro users only. PIP mode builds the default
     * frame and mask; any other mode places the default frame drawable as the frame layer, which
     * also sizes the canvas to that frame.
     */
    public void addDefaultFrame() {
        if (!isProUser) {
            if (action == PhotoshoperMainUtilss.ACTION.INTENT_PIP_FRAME) {
                setupPipLayer(defaultPipImage, defaultPipMask);
            } else {
                if (frameView == null) {
                    frameView = new PhotoshoperImageViewCustom(hostActivity);
                    frameView.setClickable(false);
                    frameView.setTouch(false);
                }
                placeLayer(new PhotoshoperMImageUri(defaultFrameImage, true), frameView, true);
            }
        }
    }

    /**
     * Rebuilds the canvas for PIP from scratch. Inflating with the sticker view as root attaches
     * the layout and returns the sticker view itself, so the lookups search inside it. The base
     * photo goes in behind the mask and a blur of the same photo fills the background. The frame
     * is then placed on top as the frame layer, and layer 0 becomes selected.
     */
    public final void setupPipLayer(int frameRes, int maskRes) {
        layerAdapter.clear();
        stickerView.removeAllViews();
        maskLayerView = inflater.inflate(R.layout.photoshoper_mask_layer, stickerView);
        pipImageView = maskLayerView.findViewById(R.id.pip_img);
        maskLayout = maskLayerView.findViewById(R.id.mask_layout);
        maskLayout.setMask(maskRes);
        pipImageView.setImageBitmap(baseBitmap);
        pipImageView.setTouch(true);
        pipImageView.setClickable(true);
        pipImageView.requestFocus();
        applyBackgroundColor(-1, -2);
        layerAdapter.notifyDataSetChanged();
        if (frameView == null) {
            frameView = new PhotoshoperImageViewCustom(hostActivity);
            frameView.setClickable(false);
            frameView.setTouch(false);
            // Tagged and set to FIT_XY on creation, so the PIP frame stretches to the canvas that
            // placeLayer sizes for it.
            frameView.setTag("frame_pip");
            frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        placeLayer(new PhotoshoperMImageUri(frameRes, true), frameView, true);
        setSelectedLayer(0);
    }

    /**
     * Appends without a selection change and lets SortImageTask restack; for non-pro users the
     * sort moves frame layers above photos.
     */
    public void addFrameLayer(PhotoshoperMiniLayerItem miniLayerItem) {
        layerItems.add(miniLayerItem);
        layerAdapter.notifyDataSetChanged();
        sortLayers();
        hideOpacitySlider();
    }

    /**
     * Loads the mask first and changes nothing until it arrives. Only then are the mask, the base
     * photo and the frame replaced together. On failure or cancel the error toast is shown and the
     * previous PIP view stays.
     */
    public final void replacePipFrame(final PhotoshoperMImageUri frameUri, PhotoshoperMImageUri maskUri) {
        showProgress();
        BaseApplication.getImageLoader().loadImage(maskUri.getUri(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                PhotoshoperCreativeActivity.this.dismissProgress();
                if (loadedImage == null) {
                    PhotoshoperCreativeActivity.this.showLoadError();
                    return;
                }
                PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                activity.applyPipMask(loadedImage, PhotoshoperCreativeActivity.getBaseBitmap(activity));
                PhotoshoperCreativeActivity.getLayerAdapter(PhotoshoperCreativeActivity.this).notifyDataSetChanged();
                if (PhotoshoperCreativeActivity.getFrameView(PhotoshoperCreativeActivity.this) == null) {
                    PhotoshoperCreativeActivity.setFrameView(PhotoshoperCreativeActivity.this,
                            new PhotoshoperImageViewCustom(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this)));
                    PhotoshoperCreativeActivity.getFrameView(PhotoshoperCreativeActivity.this).setClickable(false);
                    PhotoshoperCreativeActivity.getFrameView(PhotoshoperCreativeActivity.this).setTouch(false);
                    PhotoshoperCreativeActivity.getFrameView(PhotoshoperCreativeActivity.this).setTag("frame_pip");
                    PhotoshoperCreativeActivity.getFrameView(PhotoshoperCreativeActivity.this)
                            .setScaleType(ImageView.ScaleType.FIT_XY);
                }
                PhotoshoperCreativeActivity activity1 = PhotoshoperCreativeActivity.this;
                PhotoshoperCreativeActivity.placeLayerOf(activity1, frameUri,
                        PhotoshoperCreativeActivity.getFrameView(activity1), true);
                PhotoshoperCreativeActivity.this.setSelectedLayer(0);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                PhotoshoperCreativeActivity.this.dismissProgress();
                PhotoshoperCreativeActivity.this.showLoadError();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                PhotoshoperCreativeActivity.this.dismissProgress();
                PhotoshoperCreativeActivity.this.showLoadError();
            }
        });
    }

    /** A dialog of this screen closed: clears the dialog fragments it left behind. */
    public void onDialogDismissed() {
        PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
    }

    /** "Get reward" was tapped: the rewarded video reports back to this screen. */
    @Override
    public void onRewardRequested() {
        // The reward tool is told again to report to this activity right before the video starts,
        // so the closed, loaded and rewarded callbacks below reach this screen.
        VideoRewardTool.getInstance().setListener(this);
    }

    @Override
    public void onRewardDismissed() {
        // If the list is still locked when the reward dialog closes, the child level is flipped
        // back to the function level and a short toast (length 0 is LENGTH_SHORT) explains that
        // the list stays closed.
        if (!isRewardUnlocked()) {
            if (levelFlipper.getCurrentView().getId() != R.id.layout_f2_level1) {
                viewFlipperEf.flipBackTo(R.id.layout_f2_level1);
            }
            Toast.makeText(hostActivity, getText(R.string.photoshoper_close_rewards), 0).show();
        }
        // rewardId is cleared whether or not the reward was earned. A later onRewarded2 with no
        // new selection writes nothing.
        rewardId = 0;
    }

    /**
     * In PIP mode a base bitmap replaces baseBitmap, and the PIP view is rebuilt with the picked
     * frame and mask, or with the defaults when none is picked; no layer view is added. Otherwise
     * the bitmap becomes a new touchable layer view on top of the canvas.
     */
    public void addBitmapLayer(Bitmap bitmap, boolean asBase) {
        setCanExit(false);
        hideOpacitySlider();
        if (asBase && action == PhotoshoperMainUtilss.ACTION.INTENT_PIP_FRAME) {
            baseBitmap = bitmap;
            int position = pipPosition;
            if (position >= 0) {
                replacePipFrame(pipUri, pipUris.get(position));
            } else {
                setupPipLayer(defaultPipImage, defaultPipMask);
            }
            return;
        }
        lastImageView = new PhotoshoperImageViewCustom(hostActivity);
        lastImageView.setImageBitmap(bitmap);
        lastImageView.setClickable(true);
        lastImageView.setTouch(true);
        stickerView.addView(lastImageView);
        lastImageView.requestFocus();
        stickerView.invalidate();
        // A non-pro base photo goes through addLayerItem with layer value 1, which inserts it
        // below the frame items. Every other bitmap is appended and selected by addLayerAndSort.
        if (asBase && !isProUser) {
            addLayerItem(new PhotoshoperMiniLayerItem(null, lastImageView, 1, true));
        } else {
            addLayerAndSort(new PhotoshoperMiniLayerItem(null, lastImageView, true));
        }
    }

    /**
     * Maps the current rewardId to its preference key. The keys must be the same strings that
     * onRewarded2 writes. rewardId 0 and any unmapped id count as locked here.
     */
    public boolean isRewardUnlocked() {
        switch (rewardId) {
            case 1:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_NOEN_REWARD", false)) {
                    return true;
                }
                break;
            case 2:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_TEXT_REWARD", false)) {
                    return true;
                }
                break;
            case 3:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_BEARD_REWARD", false)) {
                    return true;
                }
                break;
            case 4:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_MONSTER_REWARD", false)) {
                    return true;
                }
                break;
            case 5:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_TREE_REWARD", false)) {
                    return true;
                }
                break;
            case 6:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_CHIBI_REWARD", false)) {
                    return true;
                }
                break;
            case 7:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_LOVE_REWARD", false)) {
                    return true;
                }
                break;
            case 8:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_VALENTINE_REWARD", false)) {
                    return true;
                }
                break;
            case 9:
                if (PhotoshoperSharedPref.getBoolean2("PREF_FRAME_LOVE_REWARD", false)) {
                    return true;
                }
                break;
            case 10:
                if (PhotoshoperSharedPref.getBoolean2("PREF_FRAME_FLOWER_REWARD", false)) {
                    return true;
                }
                break;
            case 11:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_CATFACE_REWARD", false)) {
                    return true;
                }
                break;
            case 12:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_EAR_REWARD", false)) {
                    return true;
                }
                break;
            case 13:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_HAND_REWARD", false)) {
                    return true;
                }
                break;
            case 14:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_LIP_REWARD", false)) {
                    return true;
                }
                break;
            case 15:
                if (PhotoshoperSharedPref.getBoolean2("PREF_STICKER_STYLEOTHER_REWARD", false)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The image view and its layer item are added right away in normal mode, and the bitmap
     * arrives later from the loader callback. The "/external_files/" segment of the URI path is
     * swapped for the local files prefix so the loader can read it as a plain file.
     */
    public void loadImageFromUri(Uri uri, final boolean isInitial) {
        hideOpacitySlider();
        if (uri == null) {
            showLoadError();
            return;
        }
        String path = uri.getPath().replace("/external_files/", PhotoshoperMainUtilss.externalFilesPath);
        if (TextUtils.isEmpty(path)) {
            showLoadError();
            return;
        }
        final PhotoshoperImageViewCustom imageView = new PhotoshoperImageViewCustom(hostActivity);
        lastImageView = imageView;
        BaseApplication.getImageLoader().loadImage(PhotoshoperMainUtilss.fileScheme + path, BaseApplication.getUncachedDisplayOptions(),
                new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                PhotoshoperCreativeActivity.this.showProgress();
                super.onLoadingStarted(s, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                PhotoshoperCreativeActivity.this.dismissProgress();
                if (loadedImage == null) {
                    PhotoshoperCreativeActivity.this.showLoadError();
                    return;
                }
                // The decoded image is rotation-corrected and stored as baseBitmap before any
                // branch, so PIP, blur and collage code all see the new photo. The PIP view shows
                // it through the mask, so the plain image view is left empty in PIP mode.
                Bitmap bitmap = CropIwaBitmapManager.fixRotation(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this),
                        Uri.parse(imageUri), loadedImage);
                PhotoshoperCreativeActivity.setBaseBitmap(PhotoshoperCreativeActivity.this, bitmap);
                PhotoshoperMainUtilss.ACTION currentAction = PhotoshoperCreativeActivity.getActionOf(PhotoshoperCreativeActivity.this);
                PhotoshoperMainUtilss.ACTION pipAction = PhotoshoperMainUtilss.ACTION.INTENT_PIP_FRAME;
                if (currentAction != pipAction) {
                    imageView.setImageBitmap(bitmap);
                }
                // On start-up the default frame is added. A later photo in PIP mode rebuilds the
                // PIP view with the current frame or the defaults, and in collage mode it becomes
                // a drawable sticker.
                if (isInitial) {
                    PhotoshoperCreativeActivity.this.addDefaultFrame();
                } else if (PhotoshoperCreativeActivity.getActionOf(PhotoshoperCreativeActivity.this) == pipAction) {
                    if (PhotoshoperCreativeActivity.getPipPosition(PhotoshoperCreativeActivity.this) >= 0) {
                        PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                        PhotoshoperCreativeActivity.replacePipFrameOf(activity, PhotoshoperCreativeActivity.getPipUri(activity),
                                PhotoshoperCreativeActivity.getPipUris(PhotoshoperCreativeActivity.this)
                                        .get(PhotoshoperCreativeActivity.getPipPosition(PhotoshoperCreativeActivity.this)));
                    } else {
                        PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                        PhotoshoperCreativeActivity.setupPipLayerOf(activity, PhotoshoperCreativeActivity.getDefaultPipImage(activity),
                                PhotoshoperCreativeActivity.getDefaultPipMask(PhotoshoperCreativeActivity.this));
                    }
                } else if (PhotoshoperCreativeActivity.this.isCollageAction()) {
                    PhotoshoperCreativeActivity.this.addBitmapSticker(bitmap);
                }
                imageView.startAnimation(AnimationUtils.loadAnimation(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this),
                        R.anim.scale_into_root));
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                PhotoshoperCreativeActivity.this.dismissProgress();
                PhotoshoperCreativeActivity.this.showLoadError();
                super.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                PhotoshoperCreativeActivity.this.dismissProgress();
                super.onLoadingCancelled(imageUri, view);
            }
        });
        // Only normal mode puts the image view on the canvas and in the layer list, with layer
        // value 1 and the file URI for both URI fields.
        if (action != PhotoshoperMainUtilss.ACTION.INTENT_PIP_FRAME && !isCollageAction()) {
            stickerView.addView(imageView);
            addLayerItem(new PhotoshoperMiniLayerItem(new PhotoshoperMImageUri(PhotoshoperMainUtilss.fileScheme + path,
                    PhotoshoperMainUtilss.fileScheme + path), imageView, 1, true));
        }
        setCanExit(false);
    }

    /**
     * The picked color becomes the overlay color. With a collage layout active it tints the panel,
     * caption and slots through applyOverlayColor; otherwise it is applied to the canvas as color
     * type 0. Cancel keeps the previous color.
     */
    public void showColorPicker() {
        new PhotoshoperAmbilWarnaDialog(this, overlayColor, false, new PhotoshoperAmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(PhotoshoperAmbilWarnaDialog dialog, int color) {
                PhotoshoperCreativeActivity.this.setOverlayColor(color);
                if (PhotoshoperCreativeActivity.getCurrentLayoutId(PhotoshoperCreativeActivity.this) != -1) {
                    PhotoshoperCreativeActivity.this.applyOverlayColor();
                } else {
                    PhotoshoperCreativeActivity.this.applyBackgroundColor(color, 0);
                }
            }

            @Override
            public void onCancel(PhotoshoperAmbilWarnaDialog dialog) {
            }
        }).show();
    }

    @Override
    public void onRewarded2() {
        // Stores the unlock for the list currently tied to rewardId, using the same keys that
        // isRewardUnlocked and openChildPicker read. The lists are then refreshed so they redraw
        // with the new state. An id of 0 or an unmapped id writes nothing.
        switch (rewardId) {
            case 1:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_NOEN_REWARD", true);
                break;
            case 2:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_TEXT_REWARD", true);
                break;
            case 3:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_BEARD_REWARD", true);
                break;
            case 4:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_MONSTER_REWARD", true);
                break;
            case 5:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_TREE_REWARD", true);
                break;
            case 6:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_CHIBI_REWARD", true);
                break;
            case 7:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_LOVE_REWARD", true);
                break;
            case 8:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_VALENTINE_REWARD", true);
                break;
            case 9:
                PhotoshoperSharedPref.putBoolean2("PREF_FRAME_LOVE_REWARD", true);
                break;
            case 10:
                PhotoshoperSharedPref.putBoolean2("PREF_FRAME_FLOWER_REWARD", true);
                break;
            case 11:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_CATFACE_REWARD", true);
                break;
            case 12:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_EAR_REWARD", true);
                break;
            case 13:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_HAND_REWARD", true);
                break;
            case 14:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_LIP_REWARD", true);
                break;
            case 15:
                PhotoshoperSharedPref.putBoolean2("PREF_STICKER_STYLEOTHER_REWARD", true);
                break;
            default:
                break;
        }
        if (!childUris.isEmpty()) {
            childAdapter.notifyDataSetChanged();
            childList.setSelection(0);
        }
        functionAdapter.notifyDataSetChanged();
    }

    /**
     * Pro users reach this with a new view for each pick, so every frame or effect becomes its own
     * movable layer. The view is attached and listed before the bitmap arrives. Landscape images
     * with frame-like names are shown rotated 90 degrees by rotating the view, not the bitmap.
     */
    public final void loadImageLayer(PhotoshoperMImageUri mImageUri, final PhotoshoperImageViewCustom imageViewCustom) {
        lastImageView = imageViewCustom;
        if (!mImageUri.isResource()) {
            DisplayImageOptions displayImageOptions = mImageUri.isUncached() ? BaseApplication.getUncachedDisplayOptions()
                    : BaseApplication.getCachedDisplayOptions();
            BaseApplication.getImageLoader().loadImage(mImageUri.getUri(), displayImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    PhotoshoperCreativeActivity.this.showProgress();
                    super.onLoadingStarted(imageUri, view);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    if (loadedImage == null) {
                        PhotoshoperCreativeActivity.this.showLoadError();
                        return;
                    }
                    imageViewCustom.setImageBitmap(loadedImage);
                    if (loadedImage.getWidth() > loadedImage.getHeight() && PhotoshoperCreativeActivity.this.isFrameName(imageUri)) {
                        imageViewCustom.setRotation(90.0F);
                    }
                    imageViewCustom.startAnimation(AnimationUtils.loadAnimation(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this),
                            R.anim.scale_into_root));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    PhotoshoperCreativeActivity.this.showLoadError();
                    super.onLoadingFailed(imageUri, view, failReason);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    super.onLoadingCancelled(imageUri, view);
                }
            });
        } else {
            imageViewCustom.setImageResource(mImageUri.getResId());
        }
        stickerView.addView(imageViewCustom);
        addLayerAndSort(new PhotoshoperMiniLayerItem(mImageUri, imageViewCustom, true));
        setCanExit(false);
    }

    /**
     * On API 23 and later without the CAMERA grant (0 is PERMISSION_GRANTED), permission is
     * requested with code 2002 and the method returns without starting the camera. Otherwise
     * cameraUri is stored before the capture starts, because the result handler reads the photo
     * back from that URI.
     */
    public final void openCamera(int requestCode) {
        if (PhotoshoperQueenActivity.isSdkAtLeast(23)
                && ContextCompat.checkSelfPermission(hostActivity, "android.permission.CAMERA") != 0) {
            ActivityCompat.requestPermissions(hostActivity, new String[]{"android.permission.CAMERA"}, 2002);
            return;
        }
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String filename = PhotoshoperMainUtilss.createTempFile().getAbsolutePath();
            File file = new File(filename);
            cameraUri = PhotoshoperMainUtilss.getFileUri(hostActivity, file);
            intent.putExtra("output", cameraUri);
            // The camera app gets read and write access to the output URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public void showLoadError() {
        MakeupPreToastError.showLeftToast(hostActivity, R.string.photoshoper_can_not_add_image);
    }

    /**
     * Opens the multi-image picker with the camera tile shown and up to maxCount items. Request
     * code 1 adds a photo through the border dialog; request code 3 fills the collage slot chosen
     * in showMenuTool.
     */
    public void pickImages(int requestCode) {
        Intent intent = new Intent(hostActivity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", PhotoshoperMainUtilss.maxCount);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Adds a pick as a drawable sticker, not a layer view. Unlike loadImageLayer, a landscape
     * frame-named image has its bitmap rotated 90 degrees before it is wrapped, so the sticker's
     * own bounds are portrait.
     */
    public final void loadStickerFromUri(PhotoshoperMImageUri mImageUri) {
        if (!mImageUri.isResource()) {
            DisplayImageOptions displayImageOptions = mImageUri.isUncached() ? BaseApplication.getUncachedDisplayOptions()
                    : BaseApplication.getCachedDisplayOptions();
            BaseApplication.getImageLoader().loadImage(mImageUri.getUri(), displayImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    PhotoshoperCreativeActivity.this.showProgress();
                    super.onLoadingStarted(s, view);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    if (loadedImage == null) {
                        PhotoshoperCreativeActivity.this.showLoadError();
                        return;
                    }
                    Bitmap bitmap = loadedImage.getWidth() > loadedImage.getHeight() && PhotoshoperCreativeActivity.this.isFrameName(imageUri)
                            ? PhotoshoperBitmapUtil.rotateBitmap(loadedImage, 90.0F) : loadedImage;
                    PhotoshoperCreativeActivity.getStickerView(PhotoshoperCreativeActivity.this)
                            .addSticker(new DrawableSticker(new BitmapDrawable(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this)
                            .getResources(), bitmap)), 1);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    PhotoshoperCreativeActivity.this.showLoadError();
                    super.onLoadingFailed(s, view, failReason);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    super.onLoadingCancelled(s, view);
                }
            });
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, mImageUri.getResId());
            stickerView.addSticker(new DrawableSticker(drawable), 1);
        }
        setCanExit(false);
    }

    public void sortLayers() {
        // Equal from and to positions make SortImageTask skip the move and only sort and restack.
        // For example, with 3 items it runs SortImageTask(2, 2). With no items both positions are
        // -1 and the task's post step returns at once.
        new SortImageTask(layerItems.size() - 1, layerItems.size() - 1).execute();
    }

    /**
     * The new item is selected as the last index before the sort; the sort may move it, so
     * selectedLayer holds the pre-sort position.
     */
    public void addLayerAndSort(PhotoshoperMiniLayerItem miniLayerItem) {
        layerItems.add(miniLayerItem);
        layerAdapter.notifyDataSetChanged();
        selectedLayer = layerItems.size() - 1;
        sortLayers();
        hideOpacitySlider();
    }

    /**
     * The view is attached only once, since a reused frame or effect view may already be a child.
     * A remote frame is sized when it arrives: with a 1080 px wide root, a 720x960 frame scales by
     * 1.5 to 1440 px high, and margins reset to 0 first. A resource drawable is sized at once,
     * with asFrame or not.
     */
    public final void placeLayer(PhotoshoperMImageUri mImageUri, final PhotoshoperImageViewCustom imageViewCustom,
            final boolean asFrame) {
        if (stickerView.indexOfChild(imageViewCustom) < 0) {
            stickerView.addView(imageViewCustom);
        }
        if (mImageUri == null) {
            showLoadError();
            return;
        }
        if (!mImageUri.isResource()) {
            String imageUrl = mImageUri.getUri();
            DisplayImageOptions displayImageOptions = mImageUri.isUncached() ? BaseApplication.getUncachedDisplayOptions()
                    : BaseApplication.getCachedDisplayOptions();
            BaseApplication.getImageLoader().loadImage(imageUrl, displayImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    PhotoshoperCreativeActivity.this.showProgress();
                    super.onLoadingStarted(s, view);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    if (loadedImage == null) {
                        PhotoshoperCreativeActivity.this.showLoadError();
                        return;
                    }
                    imageViewCustom.setImageBitmap(loadedImage);
                    PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                    float scale = activity.getScaleForWidth(PhotoshoperCreativeActivity.getHostActivity(activity), loadedImage.getWidth());
                    int imageHeight = (int) (loadedImage.getHeight() * scale);
                    if (asFrame) {
                        PhotoshoperCreativeActivity.this.applyRootMargins(0, 0);
                        PhotoshoperCreativeActivity activity1 = PhotoshoperCreativeActivity.this;
                        activity1.resizeStickerLayout(PhotoshoperCreativeActivity.getRootLayout(activity1).getWidth(), imageHeight);
                    }
                    imageViewCustom.setScaleType(ImageView.ScaleType.FIT_XY);
                    PhotoshoperCreativeActivity.getLayerAdapter(PhotoshoperCreativeActivity.this).notifyDataSetChanged();
                    PhotoshoperCreativeActivity.getStickerView(PhotoshoperCreativeActivity.this).invalidate();
                    PhotoshoperCreativeActivity.getRootLayout(PhotoshoperCreativeActivity.this).invalidate();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    PhotoshoperCreativeActivity.this.showLoadError();
                    super.onLoadingFailed(imageUri, view, failReason);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    PhotoshoperCreativeActivity.this.dismissProgress();
                    super.onLoadingCancelled(imageUri, view);
                }
            });
        } else {
            Drawable drawable = ContextCompat.getDrawable(hostActivity, mImageUri.getResId());
            float scale = getScaleForWidth(hostActivity, drawable.getIntrinsicWidth());
            int height = (int) (drawable.getIntrinsicHeight() * scale);
            resizeStickerLayout(rootLayout.getWidth(), height);
            imageViewCustom.setImageDrawable(drawable);
            imageViewCustom.setScaleType(ImageView.ScaleType.FIT_XY);
            dismissProgress();
        }
        // The previous item of the same kind is removed before the new one is listed, so one frame
        // item (layer 2) and one secondary item (layer 3) exist at most. The item is listed right
        // away even when its bitmap is still loading.
        if (asFrame) {
            PhotoshoperMiniLayerItem item = primaryLayerItem;
            if (item != null) {
                layerItems.remove(item);
            }
            primaryLayerItem = new PhotoshoperMiniLayerItem(mImageUri, imageViewCustom, 2, true);
            addFrameLayer(primaryLayerItem);
        } else {
            PhotoshoperMiniLayerItem item = secondaryLayerItem;
            if (item != null) {
                layerItems.remove(item);
            }
            secondaryLayerItem = new PhotoshoperMiniLayerItem(mImageUri, imageViewCustom, 3, true);
            addFrameLayer(secondaryLayerItem);
        }
        layerAdapter.notifyDataSetChanged();
        setCanExit(false);
        stickerView.invalidate();
        rootLayout.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; cancelled or failed results are ignored.
        if (resultCode != -1) {
            return;
        }
        // Request 1 comes from the file picker. Its first selected path is sent to the border
        // dialog, which loads it as the source image; further selections are not used.
        if (requestCode == 1) {
            if (data == null) {
                showLoadError();
                return;
            }
            ArrayList<String> selected = data.getStringArrayListExtra("select_result");
            if (selected != null) {
                try {
                    if (selected.size() > 0) {
                        String path = selected.get(0);
                        if (!TextUtils.isEmpty(path)) {
                            // cameraUri is overwritten with the picked path, since the border
                            // dialog is given that same URI.
                            cameraUri = Uri.parse(path);
                            PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
                            borderDialog.loadSourceImage(cameraUri);
                            borderDialog.show(getSupportFragmentManager(), "dialogSetBorder");
                        } else {
                            showLoadError();
                        }
                    }
                } catch (Exception e) {
                    showLoadError();
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            try {
                PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
                borderDialog.loadSourceImage(cameraUri);
                borderDialog.show(getSupportFragmentManager(), "dialogSetBorder");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            if (data == null) {
                showLoadError();
                return;
            }
            ArrayList<String> selected = data.getStringArrayListExtra("select_result");
            if (selected != null) {
                try {
                    if (selected.size() > 0) {
                        String path = selected.get(0);
                        if (!android.text.TextUtils.isEmpty(path)) {
                            cameraUri = Uri.parse(path);
                            slotPaths.set(slotIndex, path);
                            loadImageInto(path, slotImageView, true);
                        } else {
                            showLoadError();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        } else if (requestCode == 4) {
            try {
                String path = cameraUri.getPath().replace("/external_files/", PhotoshoperMainUtilss.externalFilesPath);
                if (TextUtils.isEmpty(path)) {
                    showLoadError();
                    return;
                }
                if (!new File(path).exists()) {
                    MakeupPreToastError.showLeftToast(hostActivity, R.string.photoshoper_can_not_add_image);
                    return;
                }
                slotPaths.set(slotIndex, path);
                loadImageInto(path, slotImageView, true);
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", cameraUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // Each back press first hides the opacity slider. Then at most one of these runs, in
        // order: leave the child level, close the panel, close the reward, sticker or border
        // dialog, offer to save, or leave the screen.
        if (opacitySlider.getVisibility() != View.GONE) {
            hideOpacitySlider();
        }
        if (levelFlipper.getCurrentView().getId() != R.id.layout_f2_level1 && !stampItems.isEmpty()) {
            childUris.clear();
            viewFlipperEf.flipBackTo(R.id.layout_f2_level1);
        } else if (flipperLayout.getVisibility() != View.GONE) {
            stampItems.clear();
            outAnimation(flipperLayout);
        } else {
            DialogFragment reward = this.rewardDialog;
            if (reward != null && reward.getDialog() != null && this.rewardDialog.getDialog().isShowing()) {
                this.rewardDialog.dismiss();
            } else {
                DialogFragment sticker = this.stickerDialog;
                if (sticker != null && sticker.getDialog() != null && this.stickerDialog.getDialog().isShowing()) {
                    this.stickerDialog.dismiss();
                } else {
                    DialogFragment border = borderDialog;
                    if (border != null && border.getDialog() != null && borderDialog.getDialog().isShowing()) {
                        borderDialog.dismiss();
                    } else if (!canExit) {
                        try {
                            PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
                            dismissProgress();
                            if (saveDialog == null) {
                                saveDialog = new PhotoshoperDialogSavePhoto(hostActivity);
                            }
                            saveDialog.show(getSupportFragmentManager(), "save_exit");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        }
    }

    /**
     * The three switch-frame handlers need a network, since the frames are remote images; without
     * one they show the Wi-Fi dialog instead.
     */
    public void onChangeHorizontalClick(View view) {
        if (!PowerAdsUtils.isNetworkAvailable(hostActivity)) {
            PhotoshoperMainUtilss.showWifiDialog(hostActivity);
        } else {
            loadSwitchFrames(FramesInternal.SWITCH_HORIZONTAL, view);
        }
    }

    public void onChangeSquareClick(View view) {
        if (!PowerAdsUtils.isNetworkAvailable(hostActivity)) {
            PhotoshoperMainUtilss.showWifiDialog(hostActivity);
        } else {
            loadSwitchFrames(FramesInternal.SWITCH_SQUARE, view);
        }
    }

    public void onChangeVerticalClick(View view) {
        if (!PowerAdsUtils.isNetworkAvailable(hostActivity)) {
            PhotoshoperMainUtilss.showWifiDialog(hostActivity);
        } else {
            loadSwitchFrames(FramesInternal.SWITCH_VERTICAL, view);
        }
    }

    @Override
    public void onClick(View col) {
        switch (col.getId()) {
            // BACKGROUND and PIP_FRAME have no function level to return to, so the back arrow
            // closes the whole panel. Other groups step back from the child level first and close
            // the panel only from the function level.
            case R.id.btn_back_flip: {
                PhotoshoperMainUtilss.GROUPS groups = currentGroup;
                if (groups != PhotoshoperMainUtilss.GROUPS.BACKGROUND && groups != PhotoshoperMainUtilss.GROUPS.PIP_FRAME) {
                    if (levelFlipper.getCurrentView().getId() != R.id.layout_f2_level1) {
                        childUris.clear();
                        viewFlipperEf.flipBackTo(R.id.layout_f2_level1);
                        break;
                    }
                    if (flipperLayout.getVisibility() != View.GONE) {
                        stampItems.clear();
                        outAnimation(flipperLayout);
                    }
                    break;
                }
                stampItems.clear();
                outAnimation(flipperLayout);
                break;
            }
            case R.id.btn_pick_camera:
                openCamera(2);
                break;
            case R.id.btn_pick_file:
                pickImages(1);
                break;
            case R.id.btn_save_img:
            case R.id.layout_save_img:
                showQualityDialog();
                break;
            // A tap on the caption opens a two-item menu. Id 1 reopens the caption dialog with the
            // current child list; id 2 hides the caption, leaving its text in place for a later
            // edit.
            case R.id.tv_caption_style: {
                MakeupPreActionItem editActionItem = new MakeupPreActionItem(1, getString(R.string.photoshoper_edit),
                        hostActivity.getResources().getDrawable(R.drawable.icon_edit));
                MakeupPreActionItem deleteActionItem = new MakeupPreActionItem(2, getString(R.string.photoshoper_delete),
                        hostActivity.getResources().getDrawable(R.drawable.icon_delete));
                MakeupPreQuickAction quickAction = new MakeupPreQuickAction(hostActivity, 1);
                quickAction.addActionItem(editActionItem);
                quickAction.addActionItem(deleteActionItem);
                quickAction.setOnActionItemClickListener(new MakeupPreQuickAction.OnMakeupPreActionItemClickListener() {
                    @Override
                    public void onItemClick(MakeupPreQuickAction quickAction, int actionPosition, int actionId) {
                        if (actionId != 1) {
                            if (actionId == 2) {
                                PhotoshoperCreativeActivity.getCaptionView(PhotoshoperCreativeActivity.this).setVisibility(View.GONE);
                            }
                        } else {
                            PhotoshoperBaseActivity.dismissBottomSheets(PhotoshoperCreativeActivity.this.getSupportFragmentManager());
                            PhotoshoperCreativeActivity.getCaptionDialog(PhotoshoperCreativeActivity.this)
                                    .setMessageData(PhotoshoperMainUtilss.FUNCTION.CAPTION, null,
                                    PhotoshoperCreativeActivity.getChildUris(PhotoshoperCreativeActivity.this));
                            PhotoshoperCreativeActivity.getCaptionDialog(PhotoshoperCreativeActivity.this)
                                    .show(PhotoshoperCreativeActivity.this.getSupportFragmentManager(), "tag");
                        }
                    }
                });
                quickAction.show(col);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoshoper_activity_editor);
        // Views, lists, listeners and the layer adapter are set up only when this check passes.
        if (PowerAdsUtils.verifySignature(this)) {
            hostActivity = this;
            switchFrameUris = new ArrayList<>();
            stampItems = new ArrayList<>();
            groupItems = new ArrayList<>();
            layerItems = new ArrayList<>();
            borderColors = new ArrayList<>();
            pipUris = new ArrayList<>();
            inflater = LayoutInflater.from(hostActivity);
            backButton = findViewById(R.id.btn_back_flip);
            flipperLayout = findViewById(R.id.layout_flipper);
            rootLayout = findViewById(R.id.root_layer);
            levelFlipper = findViewById(R.id.vf_f2);
            pickFileButton = findViewById(R.id.btn_pick_file);
            pickCameraButton = findViewById(R.id.btn_pick_camera);
            saveLayout = findViewById(R.id.layout_save_img);
            saveButton = findViewById(R.id.btn_save_img);
            stickerView = findViewById(R.id.sticker_view);
            borderPanel = findViewById(R.id.border_panel);
            captionView = findViewById(R.id.tv_caption_style);
            captionView.setOnClickListener(this);
            pickFileButton.setOnClickListener(this);
            pickCameraButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);
            saveLayout.setOnClickListener(this);
            backButton.setOnClickListener(this);
            initAds();
            initStickerIcons();
            opacitySlider = findViewById(R.id.slider_opacity);
            opacitySlider.setOnValueChangedListener(new MakeupPreSlider.OnValueChangedListener() {
                @Override
                public void onValueChanged(int value) {
                    // The slider value is inverted into alpha, so value 0 is fully opaque: value
                    // 55 gives alpha 200. Target 1 changes the current sticker and target 2 the
                    // collage slot image. Any other target needs a checked layer within range, and
                    // under BLUR it re-blurs the background with the alpha as radius instead.
                    int alpha = 255 - value;
                    if (PhotoshoperCreativeActivity.getOpacityTargetOf(PhotoshoperCreativeActivity.this) == 1) {
                        if (PhotoshoperCreativeActivity.getStickerView(PhotoshoperCreativeActivity.this).getCurrentSticker() != null) {
                            PhotoshoperCreativeActivity.getStickerView(PhotoshoperCreativeActivity.this).getCurrentSticker().setAlpha(alpha);
                        }
                    } else if (PhotoshoperCreativeActivity.getOpacityTargetOf(PhotoshoperCreativeActivity.this) == 2
                            && PhotoshoperCreativeActivity.this.isCollageAction()
                            && PhotoshoperCreativeActivity.getSlotImageView(PhotoshoperCreativeActivity.this) != null) {
                        PhotoshoperCreativeActivity.getSlotImageView(PhotoshoperCreativeActivity.this).setImageAlpha(alpha);
                    } else if (PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this).size() > 0
                            && PhotoshoperCreativeActivity.getLayerList(PhotoshoperCreativeActivity.this).getCheckedItemPosition() >= 0
                            && PhotoshoperCreativeActivity.getLayerList(PhotoshoperCreativeActivity.this).getCheckedItemPosition()
                            < PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this).size()) {
                        if (PhotoshoperCreativeActivity.getFunction(PhotoshoperCreativeActivity.this)
                                == PhotoshoperMainUtilss.FUNCTION.BLUR) {
                            PhotoshoperCreativeActivity.this.applyBlurBackground(alpha);
                        } else {
                            PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this)
                                    .get(PhotoshoperCreativeActivity.this.getSelectedLayer()).getImageView().setImageAlpha(alpha);
                        }
                    }
                    PhotoshoperCreativeActivity.this.setCanExit(false);
                }
            });
            heightSlider = findViewById(R.id.margin_size_height);
            heightSlider.setValue(marginHeight);
            // The height and width sliders store their own value, then reapply both margins
            // together, so moving one slider keeps the other's setting.
            heightSlider.setOnValueChangedListener(new MakeupPreSlider.OnValueChangedListener() {
                @Override
                public void onValueChanged(int value) {
                    PhotoshoperCreativeActivity.setMarginHeight(PhotoshoperCreativeActivity.this, value);
                    PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                    activity.applyRootMargins(PhotoshoperCreativeActivity.getMarginWidth(activity),
                            PhotoshoperCreativeActivity.getMarginHeight(PhotoshoperCreativeActivity.this));
                }
            });
            widthSlider = findViewById(R.id.margin_size_width);
            widthSlider.setValue(marginWidth);
            widthSlider.setOnValueChangedListener(new MakeupPreSlider.OnValueChangedListener() {
                @Override
                public void onValueChanged(int value) {
                    PhotoshoperCreativeActivity.setMarginWidth(PhotoshoperCreativeActivity.this, value);
                    PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                    activity.applyRootMargins(PhotoshoperCreativeActivity.getMarginWidth(activity),
                            PhotoshoperCreativeActivity.getMarginHeight(PhotoshoperCreativeActivity.this));
                }
            });
            functionList = findViewById(R.id.hlist_level1);
            groupList = findViewById(R.id.hlist_groups);
            childList = findViewById(R.id.hlist_level2);
            groupList.setHeaderDividersEnabled(true);
            groupList.setFooterDividersEnabled(true);
            // A group tap runs selectGroup with the group stored on the tapped entry; a null item
            // is ignored.
            groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (PhotoshoperCreativeActivity.getGroupList(PhotoshoperCreativeActivity.this).getItemAtPosition(position) != null) {
                        PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                        activity.selectGroup(((PhotoshoperStampImageOb) PhotoshoperCreativeActivity.getGroupList(activity)
                                .getItemAtPosition(position)).getGroup());
                    }
                }
            });
            functionList.setHeaderDividersEnabled(true);
            functionList.setFooterDividersEnabled(true);
            functionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (PhotoshoperCreativeActivity.getFunctionList(PhotoshoperCreativeActivity.this).getItemAtPosition(position) != null) {
                        PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                        activity.selectFunction(((PhotoshoperStampImageOb) PhotoshoperCreativeActivity.getFunctionList(activity)
                                .getItemAtPosition(position)).getFunction());
                    }
                }
            });
            viewFlipperEf = new MakeupPreViewFlipperEf(hostActivity, levelFlipper, 4);
            childList.setHeaderDividersEnabled(true);
            childList.setFooterDividersEnabled(true);
            layerList = findViewById(R.id.list_layer_img);
            layerAdapter = new PhotoshoperMiniLayerAdapter(hostActivity, R.layout.photoshoper_item_mini_layer, layerItems);
            layerList.setAdapter(layerAdapter);
            // In single-choice mode getCheckedItemPosition gives the one selected layer.
            layerList.setChoiceMode(android.widget.AbsListView.CHOICE_MODE_SINGLE);
            // Non-pro users cannot pick the frame layers (values 2 and 3) from the list. For any
            // other item every layer view is made untouchable first, so only the chosen one reacts
            // to gestures.
            layerList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
                    PhotoshoperMiniLayerItem layerItem = PhotoshoperCreativeActivity.getLayerAdapter(PhotoshoperCreativeActivity.this)
                            .getItem(position);
                    if (layerItem == null) {
                        return;
                    }
                    if (!PhotoshoperCreativeActivity.isProUserOf(PhotoshoperCreativeActivity.this)
                            && (layerItem.getLayer() == 2 || layerItem.getLayer() == 3)) {
                        return;
                    }
                    for (PhotoshoperMiniLayerItem miniLayerItem : PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this)) {
                        miniLayerItem.getImageView().setClickable(false);
                        miniLayerItem.getImageView().setTouch(false);
                    }
                    layerItem.getImageView().setClickable(true);
                    layerItem.getImageView().setTouch(true);
                    layerItem.getImageView().requestFocus();
                    PhotoshoperCreativeActivity.this.hideOpacitySlider();
                }
            });
            layerList.setDropListener(dropListener);
            layerToggle = findViewById(R.id.btn_show_layer);
            // A checked toggle hides the layer list; hideToolbar checks it during a save and
            // showToolbar unchecks it afterwards.
            layerToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        PhotoshoperCreativeActivity.getLayerList(PhotoshoperCreativeActivity.this).setVisibility(View.GONE);
                    } else {
                        PhotoshoperCreativeActivity.getLayerList(PhotoshoperCreativeActivity.this).setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // The three list adapters are created over the fields filled in above, so they share those
        // lists with the load and select methods.
        groupAdapter = new PhotoshoperGroupAdapter(getApplicationContext(), R.layout.photoshoper_item_f1_image_and_text,
                groupItems);
        groupList.setAdapter(groupAdapter);

        functionAdapter = new PhotoshoperGroupAdapter(getApplicationContext(),
                R.layout.photoshoper_item_func_f1_image_and_text, stampItems);
        functionList.setAdapter(functionAdapter);

        childAdapter = new PhotoshoperChildAdapter(getApplicationContext(), R.layout.photoshoper_item_f2_image, childUris);
        childList.setAdapter(childAdapter);
        // The current function decides what a child tap does; the stored function, not the tapped
        // item, selects the branch.
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int n, long id) {
                View slotView = null;
                switch (PhotoshoperCreativeActivity.getFunction(PhotoshoperCreativeActivity.this)) {
                    case BACKGROUND: {
                        PhotoshoperMImageUri mImageUri = PhotoshoperCreativeActivity.getChildAdapter(PhotoshoperCreativeActivity.this)
                                .getItem(n);
                        // With a collage layout active, row 0 sets white as color type 1, which
                        // also clears the collage tints. Without one, row 0 sets a transparent
                        // background as color type 0. Row 1 opens the color picker. Other rows
                        // reset the tint to white, clear the border filter and load the background
                        // image.
                        if (PhotoshoperCreativeActivity.getCurrentLayoutId(PhotoshoperCreativeActivity.this) != -1) {
                            if (n == 0) {
                                PhotoshoperCreativeActivity.setOverlayColorOf(PhotoshoperCreativeActivity.this, -1);
                                PhotoshoperCreativeActivity.this.applyBackgroundColor(-1, 1);
                                break;
                            }
                            if (n == 1) {
                                PhotoshoperCreativeActivity.this.showColorPicker();
                                break;
                            }
                            PhotoshoperCreativeActivity.setOverlayColorOf(PhotoshoperCreativeActivity.this, -1);
                            if (PhotoshoperCreativeActivity.getBorderPanel(PhotoshoperCreativeActivity.this) != null
                                    && PhotoshoperCreativeActivity.getBorderPanel(PhotoshoperCreativeActivity.this)
                                    .getBackground() != null) {
                                PhotoshoperCreativeActivity.getBorderPanel(PhotoshoperCreativeActivity.this).getBackground()
                                        .setColorFilter(PhotoshoperCreativeActivity.getOverlayColorOf(PhotoshoperCreativeActivity.this),
                                        PorterDuff.Mode.MULTIPLY);
                            }
                            if (mImageUri != null) {
                                PhotoshoperCreativeActivity.this.loadBackgroundImage(mImageUri, 1);
                            }
                            break;
                        }
                        if (n == 0) {
                            PhotoshoperCreativeActivity.setOverlayColorOf(PhotoshoperCreativeActivity.this, -1);
                            PhotoshoperCreativeActivity.this.applyBackgroundColor(0, 0);
                            break;
                        }
                        if (n == 1) {
                            PhotoshoperCreativeActivity.this.showColorPicker();
                            break;
                        }
                        PhotoshoperCreativeActivity.setOverlayColorOf(PhotoshoperCreativeActivity.this, -1);
                        if (PhotoshoperCreativeActivity.getBorderPanel(PhotoshoperCreativeActivity.this) != null
                                && PhotoshoperCreativeActivity.getBorderPanel(PhotoshoperCreativeActivity.this).getBackground()
                                != null) {
                            PhotoshoperCreativeActivity.getBorderPanel(PhotoshoperCreativeActivity.this).getBackground()
                                    .setColorFilter(PhotoshoperCreativeActivity.getOverlayColorOf(PhotoshoperCreativeActivity.this),
                                    PorterDuff.Mode.MULTIPLY);
                        }
                        if (mImageUri != null) {
                            PhotoshoperCreativeActivity.this.loadBackgroundImage(mImageUri, 0);
                        }
                        break;
                    }
                    case TEXT:
                        if (n < PhotoshoperCreativeActivity.getChildUris(PhotoshoperCreativeActivity.this).size()) {
                            PhotoshoperBaseActivity.dismissBottomSheets(PhotoshoperCreativeActivity.this.getSupportFragmentManager());
                            PhotoshoperCreativeActivity.getCaptionDialog(PhotoshoperCreativeActivity.this)
                                    .setMessageData(PhotoshoperMainUtilss.FUNCTION.TEXT,
                                    PhotoshoperCreativeActivity.getChildUris(PhotoshoperCreativeActivity.this).get(n),
                                    PhotoshoperCreativeActivity.getChildUris(PhotoshoperCreativeActivity.this));
                            PhotoshoperCreativeActivity.getCaptionDialog(PhotoshoperCreativeActivity.this)
                                    .show(PhotoshoperCreativeActivity.this.getSupportFragmentManager(), "tag");
                        }
                        break;
                    case BORDER:
                        // Collage border rows: row 0 opens the color picker, row 1 gives every
                        // slot the plain border, and row n uses borderColors[n - 2] on each slot,
                        // tinted when an overlay color is set. Without a collage layout: row 0
                        // resets the border panel and row n uses borderColors[n - 1] on it.
                        if (PhotoshoperCreativeActivity.getCurrentLayoutId(PhotoshoperCreativeActivity.this) != -1
                                && PhotoshoperCreativeActivity.getActionOf(PhotoshoperCreativeActivity.this)
                                == PhotoshoperMainUtilss.ACTION.INTENT_COLLAGE) {
                            if (n == 0) {
                                PhotoshoperCreativeActivity.this.showColorPicker();
                            } else if (n == 1) {
                                for (int i = 0; i < PhotoshoperCreativeActivity.getSlotIds(PhotoshoperCreativeActivity.this).length; i++) {
                                    if (!PhotoshoperCreativeActivity.getBorderColors(PhotoshoperCreativeActivity.this).isEmpty()
                                            && n <= PhotoshoperCreativeActivity.getBorderColors(PhotoshoperCreativeActivity.this).size()) {
                                        PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                                        View slot = activity.findViewById(PhotoshoperCreativeActivity.getSlotIds(activity)[i]);
                                        if (slot != null) {
                                            slot.setBackgroundResource(R.drawable.plain_border_background);
                                        }
                                    }
                                }
                            } else {
                                PhotoshoperCreativeActivity.getCaptionView(PhotoshoperCreativeActivity.this)
                                        .setBackgroundColor(PhotoshoperCreativeActivity.getOverlayColorOf(PhotoshoperCreativeActivity.this));
                                int borderIndex = n - 2;
                                for (int i = 0; i < PhotoshoperCreativeActivity.getSlotIds(PhotoshoperCreativeActivity.this).length; i++) {
                                    if (!PhotoshoperCreativeActivity.getBorderColors(PhotoshoperCreativeActivity.this).isEmpty()
                                            && borderIndex
                                            < PhotoshoperCreativeActivity.getBorderColors(PhotoshoperCreativeActivity.this).size()) {
                                        int backgroundResId = PhotoshoperCreativeActivity.getBorderColors(PhotoshoperCreativeActivity.this)
                                                .get(borderIndex);
                                        if (backgroundResId != -1) {
                                            PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                                            slotView = activity.findViewById(PhotoshoperCreativeActivity.getSlotIds(activity)[i]);
                                        }
                                        if (slotView != null) {
                                            slotView.setBackgroundResource(backgroundResId);
                                            if (PhotoshoperCreativeActivity.getOverlayColorOf(PhotoshoperCreativeActivity.this) != -1) {
                                                PhotoshoperCreativeActivity.this.findViewById(R.id.main_photoshoper_panel)
                                                        .getBackground()
                                                        .setColorFilter(PhotoshoperCreativeActivity.getOverlayColorOf(PhotoshoperCreativeActivity.this),
                                                        PorterDuff.Mode.MULTIPLY);
                                                slotView.getBackground()
                                                        .setColorFilter(PhotoshoperCreativeActivity.getOverlayColorOf(PhotoshoperCreativeActivity.this),
                                                        PorterDuff.Mode.MULTIPLY);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (n == 0) {
                            PhotoshoperCreativeActivity.getBorderPanel(PhotoshoperCreativeActivity.this)
                                    .setBackgroundResource(R.drawable.plain_border_background);
                        } else {
                            PhotoshoperCreativeActivity.getCaptionView(PhotoshoperCreativeActivity.this)
                                    .setBackgroundColor(PhotoshoperCreativeActivity.getOverlayColorOf(PhotoshoperCreativeActivity.this));
                            if (!PhotoshoperCreativeActivity.getBorderColors(PhotoshoperCreativeActivity.this).isEmpty()
                                    && n <= PhotoshoperCreativeActivity.getBorderColors(PhotoshoperCreativeActivity.this).size()) {
                                int backgroundResId = PhotoshoperCreativeActivity.getBorderColors(PhotoshoperCreativeActivity.this)
                                        .get(n - 1);
                                if (backgroundResId != -1
                                        && PhotoshoperCreativeActivity.getBorderPanel(PhotoshoperCreativeActivity.this) != null) {
                                    PhotoshoperCreativeActivity.getBorderPanel(PhotoshoperCreativeActivity.this)
                                            .setBackgroundResource(backgroundResId);
                                }
                                if (PhotoshoperCreativeActivity.getOverlayColorOf(PhotoshoperCreativeActivity.this) != -1) {
                                    PhotoshoperCreativeActivity.getBorderPanel(PhotoshoperCreativeActivity.this).getBackground()
                                            .setColorFilter(PhotoshoperCreativeActivity.getOverlayColorOf(PhotoshoperCreativeActivity.this),
                                            PorterDuff.Mode.MULTIPLY);
                                }
                            }
                        }
                        // Returns instead of breaking because the flag is set here already.
                        PhotoshoperCreativeActivity.this.setCanExit(false);
                        return;
                    case COLLAGE1:
                    case COLLAGE2:
                    case COLLAGE3:
                    case COLLAGE4:
                    case COLLAGE5:
                    case COLLAGE6:
                    case COLLAGE7:
                    case COLLAGE8:
                    // A tapped layout replaces the current collage even if images are on the
                    // canvas, unlike the random pick. When it has more slots than there are paths,
                    // empty paths are added so every slot has an index: 2 paths and 4 slots add ""
                    // at indexes 2 and 3, and those load as nothing.
                    case COLLAGE9: {
                        PhotoshoperMImageUri collageUri = (PhotoshoperMImageUri) PhotoshoperCreativeActivity.getChildList(PhotoshoperCreativeActivity.this)
                                .getItemAtPosition(n);
                        if (collageUri == null) {
                            return;
                        }
                        String collageName = collageUri.getName().substring(PhotoshoperMainUtilss.textKeyI.length());
                        int layoutId = PhotoshoperCreativeActivity.this.getResources()
                                .getIdentifier(PhotoshoperMainUtilss.textKeyF + collageName, PhotoshoperMainUtilss.textKeyE,
                                PhotoshoperCreativeActivity.this.getPackageName());
                        if (layoutId != PhotoshoperCreativeActivity.getCurrentLayoutId(PhotoshoperCreativeActivity.this)) {
                            View stickerLayout = PhotoshoperCreativeActivity.getInflater(PhotoshoperCreativeActivity.this)
                                    .inflate(layoutId, null);
                            PhotoshoperCreativeActivity.getStickerView(PhotoshoperCreativeActivity.this).removeAllViews();
                            PhotoshoperCreativeActivity.getStickerView(PhotoshoperCreativeActivity.this).addView(stickerLayout);
                            PhotoshoperCreativeActivity.setCurrentLayoutId(PhotoshoperCreativeActivity.this, layoutId);
                            PhotoshoperCreativeActivity.getSlots(PhotoshoperCreativeActivity.this).clear();
                            for (int i = 1; i <= PhotoshoperMainUtilss.maxCount; i++) {
                                int plusId = PhotoshoperCreativeActivity.this.getResources()
                                        .getIdentifier(PhotoshoperMainUtilss.textKeyA + i, PhotoshoperMainUtilss.idKey,
                                        PhotoshoperCreativeActivity.this.getPackageName());
                                int imageId = PhotoshoperCreativeActivity.this.getResources()
                                        .getIdentifier(PhotoshoperMainUtilss.textKeyB + i, PhotoshoperMainUtilss.idKey,
                                        PhotoshoperCreativeActivity.this.getPackageName());
                                int containerId = PhotoshoperCreativeActivity.this.getResources()
                                        .getIdentifier(PhotoshoperMainUtilss.textKeyC + i, PhotoshoperMainUtilss.idKey,
                                        PhotoshoperCreativeActivity.this.getPackageName());
                                int tagId = PhotoshoperCreativeActivity.this.getResources()
                                        .getIdentifier(PhotoshoperMainUtilss.textKeyD + i, PhotoshoperMainUtilss.idKey,
                                        PhotoshoperCreativeActivity.this.getPackageName());
                                PhotoshoperSlot photoshoperSlot = new PhotoshoperSlot((TextView) PhotoshoperCreativeActivity.this.findViewById(tagId),
                                        (PhotoshoperImageView) PhotoshoperCreativeActivity.this.findViewById(imageId),
                                        PhotoshoperCreativeActivity.this.findViewById(containerId),
                                        (Button) PhotoshoperCreativeActivity.this.findViewById(plusId), "");
                                if (photoshoperSlot.isReady()) {
                                    PhotoshoperCreativeActivity.getSlots(PhotoshoperCreativeActivity.this).add(photoshoperSlot);
                                }
                            }
                            if (PhotoshoperCreativeActivity.getSlots(PhotoshoperCreativeActivity.this).size()
                                    <= PhotoshoperCreativeActivity.getSlotPaths(PhotoshoperCreativeActivity.this).size()) {
                                for (int i = 0; i < PhotoshoperCreativeActivity.getSlots(PhotoshoperCreativeActivity.this).size(); i++) {
                                    PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                                    PhotoshoperCreativeActivity.loadImageIntoSlot(activity,
                                            PhotoshoperCreativeActivity.getSlotPaths(activity).get(i),
                                            PhotoshoperCreativeActivity.getSlots(PhotoshoperCreativeActivity.this).get(i).getImageView(),
                                            true);
                                }
                            } else {
                                for (int size = PhotoshoperCreativeActivity.getSlotPaths(PhotoshoperCreativeActivity.this).size();
                                        size < PhotoshoperCreativeActivity.getSlots(PhotoshoperCreativeActivity.this).size(); size++) {
                                    PhotoshoperCreativeActivity.getSlotPaths(PhotoshoperCreativeActivity.this).add(size, "");
                                }
                                for (int i = 0; i < PhotoshoperCreativeActivity.getSlotPaths(PhotoshoperCreativeActivity.this).size(); i++) {
                                    PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                                    PhotoshoperCreativeActivity.loadImageIntoSlot(activity,
                                            PhotoshoperCreativeActivity.getSlotPaths(activity).get(i),
                                            PhotoshoperCreativeActivity.getSlots(PhotoshoperCreativeActivity.this).get(i).getImageView(),
                                            true);
                                }
                            }
                            PhotoshoperCreativeActivity.this.setCanExit(false);
                        }
                        break;
                    }
                    // Every other function adds the tapped child as a drawable sticker.
                    default:
                        if (PhotoshoperCreativeActivity.getChildAdapter(PhotoshoperCreativeActivity.this).getItem(n) != null) {
                            PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                            PhotoshoperCreativeActivity.applyStickerUri(activity,
                                    PhotoshoperCreativeActivity.getChildAdapter(activity).getItem(n));
                        }
                        break;
                }
                PhotoshoperCreativeActivity.this.setCanExit(false);
            }
        });
        // The pro flag is read once at creation; changing the preference later does not affect
        // this screen until it is created again.
        isProUser = PhotoshoperSharedPref.getBoolean2(PhotoshoperMainUtilss.blankValue, false);
        // The action extra must be an ACTION constant name; Enum.valueOf throws
        // IllegalArgumentException for any other non-empty string. No extra means normal mode.
        String pickAction = getIntent().getStringExtra(PhotoshoperMainUtilss.prefsKeyF);
        if (!TextUtils.isEmpty(pickAction)) {
            action = PhotoshoperMainUtilss.ACTION.valueOf(pickAction);
        } else {
            action = PhotoshoperMainUtilss.ACTION.INTENT_NORMAL;
        }
        if (action == PhotoshoperMainUtilss.ACTION.INTENT_COLLAGE) {
            ArrayList<String> paths = getIntent().getStringArrayListExtra(PhotoshoperMainUtilss.urlKeyA);
            slotPaths = paths;
            if (paths != null && !paths.isEmpty()) {
                loadCollageSlots(slotPaths.size());
            }
        } else {
            Uri data = getIntent().getData();
            cameraUri = data;
            if (data != null) {
                loadImageFromUri(data, true);
            } else if (getIntent() != null && getIntent().getAction() != null && getIntent().getType() != null
                    && getIntent().getAction().equals("android.intent.action.SEND")
                    && getIntent().getType().startsWith("image/")) {
                Uri sharedUri = (Uri) getIntent().getParcelableExtra("android.intent.extra.STREAM");
                cameraUri = sharedUri;
                if (sharedUri != null) {
                    loadImageFromUri(sharedUri, true);
                }
            }
        }
        // Built after the action is known, because loadGroupStamps removes group entries according
        // to the mode.
        loadGroupStamps();
        // The tip shows once: the preference is switched off before the dialog opens.
        String tipKey = PhotoshoperMainUtilss.emptyText;
        showTip = PhotoshoperSharedPref.getBoolean2(tipKey, true);
        if (showTip) {
            PhotoshoperSharedPref.putBoolean2(tipKey, false);
            showTipDialog();
        }
        // PNG and JPG both start a CaptureTask; the flag goes to getNewPhotoPath, and the written
        // format then follows the extension of the returned file name.
        qualityDialog = new PhotoshoperDialogQuality(hostActivity, new PhotoshoperDialogQuality.ISaveCallBack() {
            @Override
            public void onSavePng() {
                PhotoshoperCreativeActivity.this.onDialogDismissed();
                new CaptureTask(false).execute(new String[0]);
            }

            @Override
            public void onSaveJpg() {
                PhotoshoperCreativeActivity.this.onDialogDismissed();
                new CaptureTask(true).execute(new String[0]);
            }

            @Override
            public void onDismiss() {
                PhotoshoperCreativeActivity.this.onDialogDismissed();
            }
        });
        borderDialog = new PhotoshoperDialogSetBorder(hostActivity);
        captionDialog = new PhotoshoperDialogEditText2(hostActivity);
        paintingDialog = new PhotoshoperDialogPainting(hostActivity);
        rewardDialog = new PhotoshoperStickerReward(hostActivity, this);
        stickerDialog = new PhotoshoperStickerDialog(hostActivity);
        // The reward tool is prepared and starts loading a video at creation, so an ad may already
        // be ready when a locked list is opened.
        VideoRewardTool.getInstance().init(hostActivity.getApplicationContext());
        VideoRewardTool.getInstance().setListener(this);
        VideoRewardTool.getInstance().loadRewardedAd();
        try {
            progressDialog = DelayedProgressDialog.createWithMessageRes(hostActivity, R.string.wait_aminute);
        } catch (Exception e) {
            e.printStackTrace();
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
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The reward-dialog states passed by these callbacks: closed with the list unlocked gives 4,
     * closed while still locked gives 5, failed to load gives 0, loaded gives 2, and loading gives
     * 1.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (!isRewardUnlocked()) {
            rewardDialog.updateRewardState(5);
        } else {
            rewardDialog.updateRewardState(4);
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        rewardDialog.updateRewardState(0);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        rewardDialog.updateRewardState(2);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Visibility becomes GONE before the slide-out animation starts, so the GONE checks elsewhere
     * already see the panel as closed while it animates.
     */
    public void outAnimation(View view) {
        view.setVisibility(View.GONE);
        view.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.photoshoper_slide_out));
    }

    @Override
    public void onAdLoading() {
        PhotoshoperStickerReward reward = this.rewardDialog;
        if (reward != null) {
            reward.updateRewardState(1);
        }
    }

    /**
     * Non-pro users keep the frame layers on top, so new items are inserted below them.
     */
    public void addLayerItem(PhotoshoperMiniLayerItem miniLayerItem) {
        // Pro users append and select the new item. For non-pro users, with [photo(1), frame(2)] a
        // new photo goes in at index 1, before the frame, and becomes the selected layer. Without
        // a listed frame item it goes before the secondary item, or last when neither is listed.
        if (isProUser) {
            layerItems.add(miniLayerItem);
            selectedLayer = layerItems.size() - 1;
        } else {
            int n = layerItems.size() - 1;
            PhotoshoperMiniLayerItem primary = primaryLayerItem;
            if (primary != null && layerItems.contains(primary)) {
                n = layerItems.indexOf(primaryLayerItem);
                layerItems.add(n, miniLayerItem);
            } else {
                PhotoshoperMiniLayerItem secondary = secondaryLayerItem;
                if (secondary != null && layerItems.contains(secondary)) {
                    n = layerItems.indexOf(secondaryLayerItem);
                    layerItems.add(n, miniLayerItem);
                } else {
                    layerItems.add(miniLayerItem);
                    n = layerItems.size() - 1;
                }
            }
            selectedLayer = n;
        }
        layerAdapter.notifyDataSetChanged();
        sortLayers();
        hideOpacitySlider();
    }

    /**
     * If no PIP mask layer exists yet, it is built the same way as in setupPipLayer. Otherwise
     * only the mask and the base photo are swapped. Either way the background is re-blurred and
     * the PIP image is made touchable and focused.
     */
    public void applyPipMask(Bitmap mask, Bitmap image) {
        getScaleForWidth(hostActivity, mask.getWidth());
        mask.getHeight();
        PhotoshoperMaskFrameLayout layout = maskLayout;
        if (layout == null) {
            stickerView.removeAllViews();
            layerAdapter.clear();
            maskLayerView = inflater.inflate(R.layout.photoshoper_mask_layer, stickerView);
            pipImageView = maskLayerView.findViewById(R.id.pip_img);
            maskLayout = maskLayerView.findViewById(R.id.mask_layout);
            maskLayout.setMask(mask);
            pipImageView.setImageBitmap(image);
            applyBackgroundColor(-1, -2);
        } else {
            layout.setMask(mask);
            pipImageView.setImageBitmap(image);
            applyBackgroundColor(-1, -2);
        }
        pipImageView.setTouch(true);
        pipImageView.setClickable(true);
        pipImageView.requestFocus();
        stickerView.invalidate();
    }

    /**
     * Palette buttons carry their color string in the tag. Any tap switches the brush back from
     * erase to paint, with alpha 100 and the last brush size. A tap on another swatch sets its
     * color and moves the selected swatch image from the old button to the tapped one.
     */
    public void paintClicked(View v) {
        PhotoshoperDialogPainting dialog = this.paintingDialog;
        if (dialog == null) {
            return;
        }
        dialog.getDrawingView().setErase(false);
        this.paintingDialog.getDrawingView().setPaintAlpha(100);
        this.paintingDialog.getDrawingView().setBrushSize(this.paintingDialog.getDrawingView().getLastBrushSize());
        if (v != this.paintingDialog.getColorButton()) {
            ImageButton imageButton = (ImageButton) v;
            if (v.getTag() != null) {
                String tag = v.getTag().toString();
                if (tag != null) {
                    this.paintingDialog.getDrawingView().setColor(tag);
                }
            }
            imageButton.setImageDrawable(hostActivity.getResources().getDrawable(R.drawable.palette_swatch_selected));
            this.paintingDialog.getColorButton().setImageDrawable(hostActivity.getResources().getDrawable(R.drawable.palette_swatch_normal));
            this.paintingDialog.setColorButton(imageButton);
        }
    }

    /**
     * Root width divided by content width. For example, 1080 / 720 gives 1.5. A content width of 0
     * gives an infinite float scale.
     */
    public float getScaleForWidth(Context context, int width) {
        layerWidth = rootLayout.getWidth();
        return (float) layerWidth / width;
    }

    /**
     * Only bottom and right are read, since the layout calls set equal margins on opposite sides.
     */
    public void saveRootMargins() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        marginBottom = layoutParams.bottomMargin;
        marginRight = layoutParams.rightMargin;
    }

    /**
     * Same name tests as loadFrameUris but without the "Pip" exclusion; used to decide whether a
     * landscape pick is rotated.
     */
    public boolean isFrameName(String s) {
        return s.contains("Frame") || s.contains("Fame") || s.contains("Overlay") || s.contains("Wallpaler")
                || s.contains("TextBound");
    }

    /**
     * The panel gets its collage drawable back first so the MULTIPLY tint applies to that drawable
     * and not to a flat color. The canvas is made transparent so the tinted panel shows through.
     * Each slot view of the layout present on screen needs a background for its tint.
     */
    public void applyOverlayColor() {
        findViewById(R.id.main_photoshoper_panel).setBackgroundResource(R.drawable.collage_panel_background);
        FrameLayout layout = stickerView;
        layout.setBackgroundColor(0);
        findViewById(R.id.main_photoshoper_panel).getBackground().setColorFilter(overlayColor, PorterDuff.Mode.MULTIPLY);
        captionView.setBackgroundColor(overlayColor);
        for (int i = 0; i < slotIds.length; i++) {
            View view = findViewById(slotIds[i]);
            if (view != null) {
                view.getBackground().setColorFilter(overlayColor, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    public void removeChildView(View view) {
        stickerView.removeView(view);
    }

    public int getCurrentOverlayColor() {
        return overlayColor;
    }

    /**
     * Clears the collage coloring: the panel and caption become transparent, and each slot's
     * filter becomes a white multiply, which leaves its drawable as drawn.
     */
    public void resetBackgroundColors() {
        FrameLayout root = findViewById(R.id.main_photoshoper_panel);
        if (root != null) {
            root.setBackgroundColor(0);
        }
        captionView.setBackgroundColor(0);
        for (int i = 0; i < slotIds.length; i++) {
            View view = findViewById(slotIds[i]);
            if (view != null) {
                view.getBackground().setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    /**
     * The slot number is the last character of the tapped view's resource name: a name ending in 3
     * selects slots[2]. This covers slots 1 to 9. Any failure, such as a missing slot, is printed
     * and no menu appears.
     */
    public void showMenuTool(View slotView) {
        try {
            // slot views are numbered by the last character of their resource name
            String resourceName = getResources().getResourceName(slotView.getId());
            int position = Integer.valueOf(resourceName.substring(resourceName.length() - 1));
            List<PhotoshoperSlot> slotList = this.slots;
            int index = position - 1;
            slotImageView = slotList.get(index).getImageView();
            slotIndex = index;
            MakeupPreActionItem rotateActionItem = new MakeupPreActionItem(1, getResources().getString(R.string.photoshoper_rotate),
                    getResources().getDrawable(R.drawable.icon_rotate));
            MakeupPreActionItem flipVActionItem = new MakeupPreActionItem(2,
                    getResources().getString(R.string.photoshoper_flip_vertical),
                    getResources().getDrawable(R.drawable.icon_flip_vertical));
            MakeupPreActionItem flipHActionItem = new MakeupPreActionItem(3,
                    getResources().getString(R.string.photoshoper_flip_horizontal),
                    getResources().getDrawable(R.drawable.icon_flip_horizontal));
            MakeupPreActionItem opacityActionItem = new MakeupPreActionItem(4,
                    getResources().getString(R.string.photoshoper_menu_opacity), getResources().getDrawable(R.drawable.icon_opacity));
            MakeupPreActionItem cameraActionItem = new MakeupPreActionItem(5,
                    getResources().getString(R.string.photoshoper_camera), hostActivity.getResources().getDrawable(R.drawable.icon_camera));
            MakeupPreActionItem fileActionItem = new MakeupPreActionItem(6, getResources().getString(R.string.photoshoper_file),
                    hostActivity.getResources().getDrawable(R.drawable.icon_file));
            MakeupPreQuickAction quickAction = new MakeupPreQuickAction(hostActivity, 1);
            quickAction.addActionItem(cameraActionItem);
            quickAction.addActionItem(fileActionItem);
            quickAction.addActionItem(rotateActionItem);
            quickAction.addActionItem(flipVActionItem);
            quickAction.addActionItem(flipHActionItem);
            quickAction.addActionItem(opacityActionItem);
            quickAction.setOnActionItemClickListener(new MakeupPreQuickAction.OnMakeupPreActionItemClickListener() {
                @Override
                public void onItemClick(MakeupPreQuickAction quickAction, int actionPosition, int actionId) {
                    // Each menu action first hides the opacity slider and stops the slot's running
                    // animation. The rotate and flip actions need the slot to hold a
                    // BitmapDrawable, and they replace it with a new one.
                    PhotoshoperCreativeActivity.this.hideOpacitySlider();
                    PhotoshoperCreativeActivity.getSlotImageView(PhotoshoperCreativeActivity.this).clearAnimation();
                    switch (actionId) {
                        case 1: {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) PhotoshoperCreativeActivity.getSlotImageView(PhotoshoperCreativeActivity.this)
                                    .getDrawable();
                            if (bitmapDrawable != null) {
                                Bitmap bitmap = bitmapDrawable.getBitmap();
                                if (bitmap != null) {
                                    Bitmap newBitmap = PhotoshoperBitmapUtil.rotateBitmap(bitmap, 90.0F);
                                    PhotoshoperCreativeActivity.getSlotImageView(PhotoshoperCreativeActivity.this)
                                            .setImageDrawable(new BitmapDrawable(PhotoshoperCreativeActivity.this.getResources(),
                                            newBitmap));
                                    PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this).setCanExit(false);
                                }
                            }
                            break;
                        }
                        case 2: {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) PhotoshoperCreativeActivity.getSlotImageView(PhotoshoperCreativeActivity.this)
                                    .getDrawable();
                            if (bitmapDrawable != null) {
                                Bitmap bitmap = bitmapDrawable.getBitmap();
                                if (bitmap != null) {
                                    // Menu id 2 is the vertical flip item and passes 2; id 3, the
                                    // horizontal item, passes 3.
                                    Bitmap newBitmap = PhotoshoperBitmapUtil.flipBitmap(bitmap, 2);
                                    PhotoshoperCreativeActivity.getSlotImageView(PhotoshoperCreativeActivity.this)
                                            .setImageDrawable(new BitmapDrawable(PhotoshoperCreativeActivity.this.getResources(),
                                            newBitmap));
                                    PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this).setCanExit(false);
                                }
                            }
                            break;
                        }
                        case 3: {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) PhotoshoperCreativeActivity.getSlotImageView(PhotoshoperCreativeActivity.this)
                                    .getDrawable();
                            if (bitmapDrawable != null) {
                                Bitmap bitmap = bitmapDrawable.getBitmap();
                                if (bitmap != null) {
                                    Bitmap newBitmap = PhotoshoperBitmapUtil.flipBitmap(bitmap, 3);
                                    PhotoshoperCreativeActivity.getSlotImageView(PhotoshoperCreativeActivity.this)
                                            .setImageDrawable(new BitmapDrawable(PhotoshoperCreativeActivity.this.getResources(),
                                            newBitmap));
                                    PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this).setCanExit(false);
                                }
                            }
                            break;
                        }
                        case 4:
                            // Points the opacity slider at this slot, then resets it to fully
                            // opaque and shows it.
                            PhotoshoperCreativeActivity.setOpacityTargetOf(PhotoshoperCreativeActivity.this, 2);
                            PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this).hideLayerList();
                            break;
                        case 5:
                            // Camera results come back as request code 4 and file picks as request
                            // code 3; both load into this slot.
                            PhotoshoperCreativeActivity.openCameraFor(PhotoshoperCreativeActivity.this, 4);
                            break;
                        case 6:
                            PhotoshoperCreativeActivity.this.pickImages(3);
                            break;
                        default:
                            break;
                    }
                }
            });
            quickAction.show(slotView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSelectedLayer() {
        return selectedLayer;
    }

    /**
     * Pre-API-16 path: wraps the bitmap with the deprecated constructor that takes no Resources. A
     * null bitmap leaves the background unchanged.
     */
    public final void setBackgroundBitmapLegacy(View view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Shows the picked sticker or frame list, or the reward dialog while the list is still locked.
     */
    public void openChildPicker() {
        // Sticker and text lists from the child list take the first branch, and the FRAMES group,
        // EFFECTS and PIP_FRAME take the second, which shows picks in the sticker dialog.
        PhotoshoperMainUtilss.GROUPS groups = currentGroup;
        boolean unlocked = true;
        PhotoshoperMainUtilss.FUNCTION function;
        if (groups != PhotoshoperMainUtilss.GROUPS.FRAMES && (function = currentFunction) != PhotoshoperMainUtilss.FUNCTION.EFFECTS
                && function != PhotoshoperMainUtilss.FUNCTION.PIP_FRAME) {
            // The id-to-preference-key mapping here must match isRewardUnlocked and
            // onRewarded2. Otherwise an earned reward would not unlock the list it was earned
            // for.
            switch (rewardId) {
                case 1:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_NOEN_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                case 2:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_TEXT_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                case 3:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_BEARD_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                case 4:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_MONSTER_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                case 5:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_TREE_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                case 6:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_CHIBI_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                case 7:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_LOVE_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                case 8:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_VALENTINE_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                case 11:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_CATFACE_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                case 12:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_EAR_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                case 13:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_HAND_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                case 14:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_LIP_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                case 15:
                    if (!PhotoshoperSharedPref.getBoolean2("PREF_STICKER_STYLEOTHER_REWARD", false)) {
                        unlocked = false;
                    }
                    break;
                default:
                    break;
            }
            // A locked list opens the reward dialog with the entries as a preview. An unlocked one
            // is shown in the child list from its first item.
            if (!unlocked) {
                PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
                rewardDialog.show(getSupportFragmentManager(), "video_reward");
                if (!childUris.isEmpty()) {
                    rewardDialog.setStickers(childUris);
                }
            } else if (!childUris.isEmpty()) {
                childAdapter.notifyDataSetChanged();
                childList.setSelection(0);
            }
        } else {
            int id = rewardId;
            // Frame lists lock only for rewardId 9 or 10, each with its own frame reward
            // preference. For example, id 10 stays locked until the flower frame preference is
            // true; any other id opens at once.
            boolean locked = id != 9 ? id == 10 && !PhotoshoperSharedPref.getBoolean2("PREF_FRAME_FLOWER_REWARD", false)
                    : !PhotoshoperSharedPref.getBoolean2("PREF_FRAME_LOVE_REWARD", false);
            if (locked) {
                PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
                rewardDialog.show(getSupportFragmentManager(), "video_reward");
                if (!childUris.isEmpty()) {
                    rewardDialog.setStickers(childUris);
                }
            } else {
                PhotoshoperStickerDialog dialog = this.stickerDialog;
                if (dialog != null) {
                    dialog.setReadyListener(new PhotoshoperStickerDialog.ReadyListener() {
                        @Override
                        public void onImageSelected(PhotoshoperMImageUri mImageUri, int position) {
                            PhotoshoperCreativeActivity.getStickerDialog(PhotoshoperCreativeActivity.this).dismiss();
                            PhotoshoperCreativeActivity.this.onDialogDismissed();
                            if (mImageUri == null) {
                                return;
                            }
                            // Picks branch on the enum ordinal. The ordinal 4 branch places an
                            // effect: a new view for pro users, otherwise the reused effect view
                            // as the secondary layer. The ordinal 62 branch records the position
                            // and URI as the PIP choice and swaps in the mask at that same index.
                            int ordinal = PhotoshoperCreativeActivity.getFunction(PhotoshoperCreativeActivity.this).ordinal();
                            switch (ordinal) {
                                case 4: {
                                    if (PhotoshoperCreativeActivity.isProUserOf(PhotoshoperCreativeActivity.this)) {
                                        PhotoshoperCreativeActivity.loadImageLayerOf(PhotoshoperCreativeActivity.this, mImageUri,
                                                new PhotoshoperImageViewCustom(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this)));
                                        break;
                                    }
                                    if (PhotoshoperCreativeActivity.getEffectView(PhotoshoperCreativeActivity.this) == null) {
                                        PhotoshoperCreativeActivity.setEffectView(PhotoshoperCreativeActivity.this,
                                                new PhotoshoperImageViewCustom(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this)));
                                        PhotoshoperCreativeActivity.getEffectView(PhotoshoperCreativeActivity.this).setClickable(false);
                                        PhotoshoperCreativeActivity.getEffectView(PhotoshoperCreativeActivity.this).setTouch(false);
                                        PhotoshoperCreativeActivity.getEffectView(PhotoshoperCreativeActivity.this).setTag("effect");
                                        PhotoshoperCreativeActivity.getEffectView(PhotoshoperCreativeActivity.this)
                                                .setScaleType(ImageView.ScaleType.FIT_XY);
                                    }
                                    PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                                    PhotoshoperCreativeActivity.placeLayerOf(activity, mImageUri,
                                            PhotoshoperCreativeActivity.getEffectView(activity), false);
                                    break;
                                }
                                case 62: {
                                    if (mImageUri == null) {
                                        return;
                                    }
                                    PhotoshoperCreativeActivity.setPipPosition(PhotoshoperCreativeActivity.this, position);
                                    PhotoshoperCreativeActivity.setPipUri(PhotoshoperCreativeActivity.this, mImageUri);
                                    PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                                    PhotoshoperCreativeActivity.replacePipFrameOf(activity, mImageUri,
                                            PhotoshoperCreativeActivity.getPipUris(activity).get(position));
                                    return;
                                }
                                default: {
                                    // only the frame functions place a frame layer
                                    if (ordinal < 63 || ordinal > 97) {
                                        return;
                                    }
                                    // For ordinals 63 to 97 a pro user gets a new movable view per
                                    // frame, while others reuse the single frame view placed as
                                    // the frame layer, replacing the previous frame.
                                    if (PhotoshoperCreativeActivity.isProUserOf(PhotoshoperCreativeActivity.this)) {
                                        PhotoshoperCreativeActivity.loadImageLayerOf(PhotoshoperCreativeActivity.this, mImageUri,
                                                new PhotoshoperImageViewCustom(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this)));
                                        break;
                                    }
                                    if (PhotoshoperCreativeActivity.getFrameView(PhotoshoperCreativeActivity.this) == null) {
                                        PhotoshoperCreativeActivity.setFrameView(PhotoshoperCreativeActivity.this,
                                                new PhotoshoperImageViewCustom(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this)));
                                        PhotoshoperCreativeActivity.getFrameView(PhotoshoperCreativeActivity.this).setClickable(false);
                                        PhotoshoperCreativeActivity.getFrameView(PhotoshoperCreativeActivity.this).setTouch(false);
                                        PhotoshoperCreativeActivity.getFrameView(PhotoshoperCreativeActivity.this).setTag("frame");
                                    }
                                    PhotoshoperCreativeActivity activity = PhotoshoperCreativeActivity.this;
                                    PhotoshoperCreativeActivity.placeLayerOf(activity, mImageUri,
                                            PhotoshoperCreativeActivity.getFrameView(activity), true);
                                    break;
                                }
                            }
                        }
                    });
                    // The function panel closes before the dialog opens, so the panel and the
                    // dialog are not on screen together.
                    if (flipperLayout.getVisibility() != View.GONE) {
                        stampItems.clear();
                        outAnimation(flipperLayout);
                    }
                    PhotoshoperBaseActivity.dismissBottomSheets(getSupportFragmentManager());
                    this.stickerDialog.setStickers(childUris);
                    this.stickerDialog.show(getSupportFragmentManager(), "tag1");
                }
            }
        }
        // Both branches end with the opacity slider hidden.
        hideOpacitySlider();
    }

    /**
     * Pre-API-16 path for a ready drawable; a null drawable leaves the background unchanged.
     */
    public final void setBackgroundDrawableLegacy(View view, BitmapDrawable drawable) {
        if (drawable != null) {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * The halving is integer division before the float conversion: total 1081 and size 900 give
     * 181 / 2 = 90. A size larger than the total gives 0 instead of a negative margin.
     */
    public int centerOffset(int total, int size) {
        float offset = (total - size) / 2;
        return (int) (offset < 0.0F ? 0.0F : offset);
    }

    @TargetApi(16)
    public final void setBackgroundBitmap(View view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(hostActivity.getResources(), bitmap));
        }
    }

    /**
     * Hides the toolbar and panel for a capture. Checking the toggle makes its listener hide the
     * layer list too.
     */
    public void hideToolbar() {
        pickFileButton.setVisibility(View.GONE);
        pickCameraButton.setVisibility(View.GONE);
        saveLayout.setVisibility(View.GONE);
        layerToggle.setChecked(true);
        flipperLayout.setVisibility(View.GONE);
    }

    @TargetApi(16)
    public final void setBackgroundDrawableCompat(View view, BitmapDrawable drawable) {
        if (drawable != null) {
            view.setBackground(drawable);
        }
    }

    public void hideOpacitySlider() {
        opacitySlider.setVisibility(View.GONE);
    }

    public void setOverlayColor(int color) {
        this.overlayColor = color;
    }

    public void dismissProgress() {
        PhotoshoperMainUtilss.dismissDialog(progressDialog);
    }

    public void setSelectedLayer(int layer) {
        this.selectedLayer = layer;
    }

    public void selectAutumnFrames() {
        currentFunction = PhotoshoperMainUtilss.FUNCTION.AUTUMN_AB;
        loadFrameUris(FramesInternal.AUTUMN_FRAMES, true);
    }

    public void setOpacityTarget(int target) {
        opacityTarget = target;
    }

    public void onRewardedVideoStarted() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Saves the canvas in three steps. The UI-thread onPreExecute renders the root layout into a
     * bitmap. doInBackground writes the file. onPostExecute restores the UI and, after a
     * successful write, opens the done screen with the file path.
     */
    public class CaptureTask extends AsyncTask<String, Void, Void> {
        public File outputFile;
        public Bitmap bitmap = null;
        public boolean useHighQuality;

        public CaptureTask(boolean useHighQuality) {
            this.useHighQuality = useHighQuality;
            // The constructor shows the progress dialog, so the task must be built on the main
            // thread.
            PhotoshoperCreativeActivity.this.showProgress();
        }

        @Override
        public Void doInBackground(String... values) {
            try {
                // Without a captured bitmap nothing is written and outputFile stays null, which
                // onPostExecute treats as a failed save.
                if (bitmap != null) {
                    String fileName = PhotoshoperMainUtilss.getNewPhotoPath(useHighQuality);
                    outputFile = new File(fileName);
                    try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                        // Only a .jpg or .jpeg name, in either case, gives JPEG; any other name
                        // gives PNG. The quality value 100 is ignored for PNG, which is lossless.
                        if (!fileName.endsWith(".jpg") && !fileName.endsWith(".JPG") && !fileName.endsWith(".jpeg")
                                && !fileName.endsWith(".JPEG")) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        }
                    }
                }
            } catch (IOException e) {
                // A failed write deletes the partial file and clears outputFile, so no broken file
                // is reported as saved.
                e.printStackTrace();
                if (outputFile != null) {
                    outputFile.delete();
                    outputFile = null;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            PhotoshoperCreativeActivity.getStickerView(PhotoshoperCreativeActivity.this).setLocked(false);
            // On failure the toolbar returns and canExit stays false, so back still offers to
            // save.
            if (outputFile == null) {
                PhotoshoperCreativeActivity.this.showToolbar();
                PhotoshoperCreativeActivity.this.dismissProgress();
                return;
            }
            PhotoshoperCreativeActivity.this.setCanExit(true);
            PhotoshoperCreativeActivity.this.showToolbar();
            try {
                Uri contentUri = PhotoshoperMainUtilss.getFileUri(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this),
                        outputFile);
                // The file is announced through both a scan broadcast and MediaScannerConnection,
                // so it appears in the gallery.
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri);
                PhotoshoperCreativeActivity.this.sendBroadcast(mediaScanIntent);
                PhotoshoperCreativeActivity.this.dismissProgress();
                MediaScannerConnection.scanFile(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this),
                        new String[]{outputFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The saved path goes to the done screen as EXTRA_URL.
            Intent intent = new Intent(PhotoshoperCreativeActivity.getHostActivity(PhotoshoperCreativeActivity.this),
                    PhotoshoperDoneEditor.class);
            intent.putExtra("EXTRA_URL", outputFile.getPath());
            intent.putExtra(PhotoshoperMainUtilss.prefsKeyE, false);
            PhotoshoperCreativeActivity.this.startActivity(intent);
        }

        @Override
        public void onPreExecute() {
            // Before capture, panels, buttons and the opacity slider are hidden, and the slot add
            // buttons become invisible. The layers are restacked in list order and the sticker
            // view is locked.
            PhotoshoperCreativeActivity.this.hideToolbar();
            try {
                for (PhotoshoperSlot slot : PhotoshoperCreativeActivity.getSlots(PhotoshoperCreativeActivity.this)) {
                    if (slot != null && slot.getButton() != null) {
                        // INVISIBLE rather than GONE hides the add buttons without changing
                        // the slot layout that gets captured.
                        slot.getButton().setVisibility(View.INVISIBLE);
                    }
                }
                for (PhotoshoperMiniLayerItem layerItem : PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this)) {
                    layerItem.getImageView().bringToFront();
                }
                PhotoshoperCreativeActivity.getStickerView(PhotoshoperCreativeActivity.this).setLocked(true);
                PhotoshoperCreativeActivity.getRootLayout(PhotoshoperCreativeActivity.this).invalidate();
                PhotoshoperCreativeActivity.this.hideOpacitySlider();
                // Turning the drawing cache off and destroying it forces a fresh render when it is
                // turned on again. The bitmap is then created from that cache, and the cache is
                // turned off afterwards. Any exception leaves the bitmap null and the save fails.
                PhotoshoperCreativeActivity.getRootLayout(PhotoshoperCreativeActivity.this).setDrawingCacheEnabled(false);
                PhotoshoperCreativeActivity.getRootLayout(PhotoshoperCreativeActivity.this).destroyDrawingCache();
                PhotoshoperCreativeActivity.getRootLayout(PhotoshoperCreativeActivity.this).setDrawingCacheEnabled(true);
                bitmap = Bitmap.createBitmap(PhotoshoperCreativeActivity.getRootLayout(PhotoshoperCreativeActivity.this)
                        .getDrawingCache());
                PhotoshoperCreativeActivity.getRootLayout(PhotoshoperCreativeActivity.this).setDrawingCacheEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }
    }

    /**
     * Runs only on the UI thread: the move and the restack happen in onPreExecute and the
     * selection in onPostExecute, with nothing done in between. It must therefore be executed from
     * the main thread.
     */
    public class SortImageTask extends AsyncTask<Void, Void, Void> {
        public PhotoshoperMiniLayerItem layerItemTmp;
        public int fromPosition;
        public int toPosition;

        public SortImageTask(int from, int to) {
            this.fromPosition = from;
            this.toPosition = to;
        }

        @Override
        public void onPostExecute(Void result) {
            if (PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this).isEmpty()) {
                return;
            }
            // Every layer view is made untouchable first; at most the checked item is made
            // touchable again at the end.
            for (PhotoshoperMiniLayerItem miniLayerItem : PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this)) {
                miniLayerItem.getImageView().setClickable(false);
                miniLayerItem.getImageView().setTouch(false);
            }
            // For a plain restack the top selectable item is checked. If the last item is a frame
            // layer (2 or 3) and the user is not pro, the item below it is checked, or the one
            // below that. For example, [photo, frame(2), effect(3)] checks index 0.
            if (fromPosition == toPosition) {
                PhotoshoperMiniLayerItem lastItem = PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this)
                        .get(PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this).size() - 1);
                if (!PhotoshoperCreativeActivity.isProUserOf(PhotoshoperCreativeActivity.this)
                        && (lastItem.getLayer() == 2 || lastItem.getLayer() == 3)) {
                    if (PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this).size() >= 2) {
                        PhotoshoperMiniLayerItem previousItem = PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this)
                                .get(PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this).size() - 2);
                        if (previousItem.getLayer() != 2 && previousItem.getLayer() != 3) {
                            PhotoshoperCreativeActivity.getLayerList(PhotoshoperCreativeActivity.this)
                                    .setItemChecked(PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this)
                                    .size() - 2, true);
                        } else if (PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this).size() >= 3) {
                            PhotoshoperCreativeActivity.getLayerList(PhotoshoperCreativeActivity.this)
                                    .setItemChecked(PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this)
                                    .size() - 3, true);
                        }
                    }
                } else {
                    PhotoshoperCreativeActivity.getLayerList(PhotoshoperCreativeActivity.this)
                            .setItemChecked(PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this).size() - 1,
                            true);
                }
            }
            // The checked position must be inside the list, and non-pro users never get a frame
            // layer made touchable.
            if (PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this).size() > 0
                    && PhotoshoperCreativeActivity.getLayerList(PhotoshoperCreativeActivity.this).getCheckedItemPosition() >= 0
                    && PhotoshoperCreativeActivity.getLayerList(PhotoshoperCreativeActivity.this).getCheckedItemPosition()
                    < PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this).size()) {
                PhotoshoperMiniLayerItem checkedItem = PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this)
                        .get(PhotoshoperCreativeActivity.getLayerList(PhotoshoperCreativeActivity.this).getCheckedItemPosition());
                if (checkedItem != null && (PhotoshoperCreativeActivity.isProUserOf(PhotoshoperCreativeActivity.this)
                        || checkedItem.getLayer() != 2 && checkedItem.getLayer() != 3)) {
                    checkedItem.getImageView().setClickable(true);
                    checkedItem.getImageView().setTouch(true);
                    checkedItem.getImageView().requestFocus();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // The item is moved through the adapter, and moveCheckState carries the check mark to
            // the item's new position.
            if (fromPosition != toPosition) {
                layerItemTmp = PhotoshoperCreativeActivity.getLayerAdapter(PhotoshoperCreativeActivity.this).getItem(fromPosition);
                PhotoshoperCreativeActivity.getLayerAdapter(PhotoshoperCreativeActivity.this).remove(layerItemTmp);
                PhotoshoperCreativeActivity.getLayerAdapter(PhotoshoperCreativeActivity.this).insert(layerItemTmp, toPosition);
                PhotoshoperCreativeActivity.getLayerList(PhotoshoperCreativeActivity.this).moveCheckState(fromPosition, toPosition);
                PhotoshoperCreativeActivity.this.setCanExit(false);
            }
            // Non-pro items are sorted by ascending layer value. Collections.sort is stable, so
            // photos with equal values keep the order the user dragged them into, and frames end
            // up after them. A comparison whose second item has value 4 counts as equal.
            if (!PhotoshoperCreativeActivity.isProUserOf(PhotoshoperCreativeActivity.this)) {
                Collections.sort(PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this),
                        new Comparator<PhotoshoperMiniLayerItem>() {
                    @Override
                    public int compare(PhotoshoperMiniLayerItem miniLayerItem, PhotoshoperMiniLayerItem miniLayerItem2) {
                        if (miniLayerItem2.getLayer() == 4) {
                            return 0;
                        }
                        return Integer.valueOf(miniLayerItem.getLayer()).compareTo(miniLayerItem2.getLayer());
                    }
                });
            }
            // Bringing each view to front in list order makes the last item the topmost view, so
            // the drawn order matches the list.
            for (PhotoshoperMiniLayerItem miniLayerItem : PhotoshoperCreativeActivity.getLayerItems(PhotoshoperCreativeActivity.this)) {
                miniLayerItem.getImageView().bringToFront();
            }
            PhotoshoperCreativeActivity.getStickerView(PhotoshoperCreativeActivity.this).invalidate();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            return null;
        }
    }
}
