package com.Lorbenix.PhotoEditor360.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperStampImageOb;
import com.Lorbenix.PhotoEditor360.psdtool.VideoRewardTool;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss.ACTION;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss.FUNCTION;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss.GROUPS;
import com.Lorbenix.PhotoEditor360.utils.PhotoshoperSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import it.sephiroth.android.library.widget.HListView;

/** The creative editor's jobs, driven through the screen's own lists, buttons and dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PhotoshoperCreativeActivityTest {

    private static PhotoshoperCreativeActivity open(String action, Uri photo) {
        Intent intent = new Intent();
        if (action != null) intent.putExtra(com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss.prefsKeyF, action);
        if (photo != null) intent.setData(photo);
        PhotoshoperCreativeActivity activity = Robolectric.buildActivity(PhotoshoperCreativeActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(HListView list, boolean group, Object key) {
        for (int i = 0; i < list.getCount(); i++) {
            PhotoshoperStampImageOb item = (PhotoshoperStampImageOb) list.getItemAtPosition(i);
            if ((group ? item.getGroup() : item.getFunction()) == key) {
                list.getRowAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static void tool(PhotoshoperCreativeActivity a, GROUPS group, FUNCTION function) {
        clickRow(a.groupList, true, group);
        if (function != null) clickRow(a.functionList, false, function);
    }

    private static <T extends DialogFragment> T dialog(PhotoshoperCreativeActivity a, Class<T> type) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) return type.cast(f);
        }
        return null;
    }

    private static File photo(int w, int h) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void openPhotoAddsItsLayer() throws Exception {
        PhotoshoperCreativeActivity a = open(null, Uri.fromFile(photo(40, 20)));
        assertEquals(1, a.layerItems.size());
        assertEquals(1, a.layerItems.get(0).getLayer());
        assertEquals(a.layerItems.get(0).getImageView(), a.stickerView.getChildAt(0));
    }

    @Test
    public void backgroundRowsResetAndPickColour() {
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.BACKGROUND, null);
        a.childList.getRowAt(1).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.SeekBar hue = (android.widget.SeekBar) ((android.view.ViewGroup) ((android.view.ViewGroup)
                picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(1);
        hue.setProgress(240);
        ((android.widget.SeekBar) ((android.view.ViewGroup) hue.getParent()).getChildAt(2)).setProgress(100);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xFF0000FF, ((ColorDrawable) a.stickerView.getBackground()).getColor());
        a.childList.getRowAt(0).performClick();
        assertEquals(0, ((ColorDrawable) a.stickerView.getBackground()).getColor());
    }

    private static GridView pickerGrid(PhotoshoperCreativeActivity a) {
        com.Lorbenix.PhotoEditor360.customui.PhotoshoperStickerDialog d = dialog(a, com.Lorbenix.PhotoEditor360.customui.PhotoshoperStickerDialog.class);
        assertNotNull("picker shown", d);
        return (GridView) d.getDialog().findViewById(R.id.grid_sticker);
    }

    @Test
    public void themedFramesOpenTheThemeList() {
        PhotoshoperCreativeActivity a = open(ACTION.INTENT_FRAME_WEDDING.name(), null);
        tool(a, GROUPS.FRAMES, null);
        assertEquals(com.photoeditor.frames.utils.FramesInternal.WEDDING_FRAMES.length, pickerGrid(a).getAdapter().getCount());

        a = open(ACTION.INTENT_FRAME_AUTUMN.name(), null);
        tool(a, GROUPS.FRAMES, null);
        String first = ((com.Lorbenix.PhotoEditor360.model.PhotoshoperMImageUri) pickerGrid(a).getAdapter().getItem(0)).getPath();
        assertTrue(first, first.endsWith(com.photoeditor.frames.utils.FramesInternal.AUTUMN_FRAMES[0]));
    }

    @Test
    public void pipGroupListsTheSeventySevenPipFrames() {
        PhotoshoperCreativeActivity a = open(ACTION.INTENT_PIP_FRAME.name(), null);
        tool(a, GROUPS.PIP_FRAME, null);
        assertEquals(77, pickerGrid(a).getAdapter().getCount());
    }

    @Test
    public void effectsToolListsTheEffects() {
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.TOOLS, FUNCTION.EFFECTS);
        assertEquals(com.photoeditor.frames.utils.FramesInternal.EFFECTS.length, pickerGrid(a).getAdapter().getCount());
    }

    @Test
    public void stickerListFillsTheChildRow() {
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.STICKER, FUNCTION.ANIMAL);
        assertEquals(com.photoeditor.frames.utils.FramesInternal.ANIMAL_STICKERS.length, a.childList.getCount());
        assertEquals(R.id.layout_f2_level2, a.levelFlipper.getCurrentView().getId());
    }

    @Test
    public void layersPanelSelectsHidesAndRotates() throws Exception {
        PhotoshoperCreativeActivity a = open(null, Uri.fromFile(photo(40, 20)));
        a.layerItems.get(0).getImageView().setImageBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        ListView list = a.layerList;
        assertEquals(View.VISIBLE, list.getVisibility());
        list.layout(0, 0, 300, 1000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(a.layerItems.get(0).getImageView().isTouch());
        long t = SystemClock.uptimeMillis();
        View layer = a.layerItems.get(0).getImageView();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 10, 0));
        assertEquals(30f, layer.getTranslationX(), 0.01f); // the selected layer follows the finger
        list.getChildAt(0).findViewById(R.id.show_my_layer).performClick();
        assertEquals(View.GONE, a.layerItems.get(0).getImageView().getVisibility());
        list.getChildAt(0).findViewById(R.id.tools_edit_img).performClick();
        android.widget.PopupWindow menu = shadowOf(a.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        Bitmap rotated = ((android.graphics.drawable.BitmapDrawable) a.layerItems.get(0).getImageView().getDrawable()).getBitmap();
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
    }

    /** Touches the far end of the shown opacity slider: value 100, alpha 155. */
    private static void slideOpacityToTheEnd(PhotoshoperCreativeActivity a) {
        a.opacitySlider.setVisibility(View.VISIBLE);
        a.opacitySlider.layout(0, 0, 1000, 40);
        long t = SystemClock.uptimeMillis();
        a.opacitySlider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 990, 20, 0));
    }

    @Test
    public void opacitySliderFadesTheCheckedLayer() throws Exception {
        PhotoshoperCreativeActivity a = open(null, Uri.fromFile(photo(40, 20)));
        a.layerList.setItemChecked(0, true);
        slideOpacityToTheEnd(a);
        assertEquals(155, a.layerItems.get(0).getImageView().getImageAlpha());
    }

    @Test
    public void deletingTheSelectedLayerLeavesTheOpacitySliderOnALayerLeft() throws Exception {
        PhotoshoperCreativeActivity a = open(null, Uri.fromFile(photo(40, 20)));
        a.addBitmapLayer(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), false);
        idle();
        ListView list = a.layerList;
        list.layout(0, 0, 300, 1000);
        list.getChildAt(1).findViewById(R.id.tools_edit_img).performClick();
        android.widget.PopupWindow menu = shadowOf(a.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) menu.getContentView()).getChildAt(4).performClick();
        idle();
        assertEquals(1, a.layerItems.size());
        slideOpacityToTheEnd(a);
        assertEquals(155, a.layerItems.get(0).getImageView().getImageAlpha());
    }

    private static <T extends DialogFragment> T shown(PhotoshoperCreativeActivity a, Class<T> type) {
        T d = dialog(a, type);
        assertNotNull(type.getSimpleName() + " shown", d);
        return d;
    }

    @Test
    public void textStickerIsRenderedOntoTheCanvas() {
        PhotoshoperSharedPref.putBoolean2("PREF_STICKER_TEXT_REWARD", true); // as after its reward
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.TOOLS, FUNCTION.TEXT);
        a.childList.getRowAt(0).performClick();
        idle();
        com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogEditText2 d =
                shown(a, com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogEditText2.class);
        ((EditText) d.getDialog().findViewById(R.id.ed_content)).setText("Hello");
        d.getDialog().findViewById(R.id.btn_apply).performClick();
        idle();
        assertEquals(1, a.stickerView.getStickers().size());
        assertEquals("Hello", PhotoshoperSharedPref.getString2(com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss.messageTextKey, null));
        // the sticker's left-top icon deletes it
        a.stickerView.draw(new android.graphics.Canvas(Bitmap.createBitmap(a.stickerView.getWidth(), a.stickerView.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] corners = a.stickerView.getCurrentSticker().getMappedCorners();
        long t = SystemClock.uptimeMillis();
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, corners[0], corners[1], 0));
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, corners[0], corners[1], 0));
        assertEquals(0, a.stickerView.getStickers().size());
    }

    @Test
    public void captionIsShownUnderThePhoto() {
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.TOOLS, FUNCTION.CAPTION);
        com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogEditText2 d =
                shown(a, com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogEditText2.class);
        ((EditText) d.getDialog().findViewById(R.id.ed_content)).setText("Summer");
        d.getDialog().findViewById(R.id.btn_apply).performClick();
        idle();
        TextView caption = a.findViewById(R.id.tv_caption_style);
        assertEquals("Summer", caption.getText().toString());
        caption.performClick(); // its menu: edit, delete
        android.widget.PopupWindow menu = shadowOf(a.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) menu.getContentView()).getChildAt(1).performClick();
        assertEquals(View.GONE, caption.getVisibility());
    }

    @Test
    public void borderRowsSetTheBorderPanel() {
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.TOOLS, FUNCTION.BORDER);
        assertEquals(4, a.childList.getCount()); // the plain row and the three border thumbnails
        a.childList.getRowAt(2).performClick();
        assertEquals(R.drawable.border_bg_2, shadowOf(a.borderPanel.getBackground()).getCreatedFromResId());
        a.childList.getRowAt(0).performClick();
        assertEquals(R.drawable.plain_border_background, shadowOf(a.borderPanel.getBackground()).getCreatedFromResId());
    }

    @Test
    public void paintingBecomesASticker() {
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.TOOLS, FUNCTION.PAINT_TOOL);
        com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogPainting d =
                shown(a, com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogPainting.class);
        android.view.ViewGroup palette = (android.view.ViewGroup) d.getDialog().findViewById(R.id.paint_colors);
        palette.getChildAt(2).performClick();
        View canvas = d.getDialog().findViewById(R.id.drawing);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        d.getDialog().findViewById(R.id.save_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, a.stickerView.getStickers().size());
        Bitmap drawn = ((android.graphics.drawable.BitmapDrawable) a.stickerView.getStickers().get(0).getDrawable()).getBitmap();
        assertEquals(0xFF2962FF, drawn.getPixel(50, 50));
        assertEquals(0, drawn.getPixel(90, 10)); // off the stroke the layers below show through
    }

    @Test
    public void theOpenPaintingDialogIsRestoredWhenTheEditorIsRecreated() {
        org.robolectric.android.controller.ActivityController<PhotoshoperCreativeActivity> editor =
                Robolectric.buildActivity(PhotoshoperCreativeActivity.class, new Intent()).setup();
        idle();
        tool(editor.get(), GROUPS.TOOLS, FUNCTION.PAINT_TOOL);
        shown(editor.get(), com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogPainting.class);
        editor.recreate();
        idle();
        assertEquals(editor.get(), shown(editor.get(), com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogPainting.class).activity);
    }

    @Test
    public void saveWritesThePictureAndOpensTheDoneScreen() throws Exception {
        PhotoshoperCreativeActivity a = open(null, null);
        a.findViewById(R.id.btn_save_img).performClick();
        idle();
        shown(a, com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogQuality.class)
                .getDialog().findViewById(R.id.btn_save_png).performClick();
        Intent done = null;
        for (int i = 0; i < 1500 && done == null; i++) {
            Thread.sleep(20);
            idle();
            done = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(done);
        assertEquals(PhotoshoperDoneEditor.class.getName(), done.getComponent().getClassName());
        File saved = new File(done.getStringExtra("EXTRA_URL"));
        byte[] head = new byte[4];
        try (java.io.FileInputStream in = new java.io.FileInputStream(saved)) {
            assertEquals(4, in.read(head));
        }
        assertEquals("\u0089PNG", new String(head, java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    @Test
    public void lockedListOpensOnlyAfterTheAdReportsAReward() throws Exception {
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.TOOLS, FUNCTION.TEXT);
        com.Lorbenix.PhotoEditor360.customui.PhotoshoperStickerReward reward =
                shown(a, com.Lorbenix.PhotoEditor360.customui.PhotoshoperStickerReward.class);
        reward.getDialog().findViewById(R.id.get_reward_btn).performClick();
        idle();
        assertFalse(a.isRewardUnlocked());
        // the ad SDK reports a loaded video, then the reward, then the close
        java.lang.reflect.Field f = VideoRewardTool.rewardedVideoAd.getClass().getDeclaredField("listener");
        f.setAccessible(true);
        com.google.android.gms.ads.reward.RewardedVideoAdListener sdk =
                (com.google.android.gms.ads.reward.RewardedVideoAdListener) f.get(VideoRewardTool.rewardedVideoAd);
        sdk.onRewardedVideoAdLoaded();
        sdk.onRewarded(null);
        sdk.onRewardedVideoAdClosed();
        idle();
        assertTrue(a.isRewardUnlocked());
        assertTrue(PhotoshoperSharedPref.getBoolean2("PREF_STICKER_TEXT_REWARD", false));
    }

    @Test
    public void rateAppFiveStarsAsksToViewTheAppsPackage() {
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.OTHER, FUNCTION.RATING);
        shown(a, com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogRateApp.class)
                .getDialog().findViewById(R.id.rate_box_star5).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith(a.getPackageName()));
    }

    @Test
    public void tipIsShownOnTheFirstRunOnly() {
        open(null, null);
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.getWindow().getDecorView().findViewById(android.R.id.content).performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        open(null, null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void exifOrientationTurnsThePhotoUpright() throws Exception {
        File file = photo(40, 20);
        androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(file.getPath());
        exif.setAttribute(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Bitmap upright = com.photoeditor.lib.crop.core.image.CropIwaBitmapManager.fixRotation(
                org.robolectric.RuntimeEnvironment.getApplication(), Uri.fromFile(file),
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
    }

    @Test
    public void marginSlidersWidenTheCanvasBorder() {
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.TOOLS, FUNCTION.MARGIN);
        assertEquals(R.id.layoutMargin, a.levelFlipper.getCurrentView().getId());
        int before = ((android.view.ViewGroup.MarginLayoutParams) a.rootLayout.getLayoutParams()).topMargin;
        a.heightSlider.layout(0, 0, 1000, 40);
        long t = SystemClock.uptimeMillis();
        a.heightSlider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 20, 0));
        int dp = a.heightSlider.getValue();
        assertTrue(dp > 0);
        assertEquals(before + Math.round(dp * a.getResources().getDisplayMetrics().density),
                ((android.view.ViewGroup.MarginLayoutParams) a.rootLayout.getLayoutParams()).topMargin, 1);
    }

    @Test
    public void backWithUnsavedEditsAsksToSave() {
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.TOOLS, FUNCTION.BORDER);
        a.childList.getRowAt(1).performClick();
        a.onBackPressed(); // child row back to the tool row
        a.onBackPressed(); // the panel closes
        assertEquals(View.GONE, a.flipperLayout.getVisibility());
        a.onBackPressed();
        idle();
        com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogSavePhoto ask =
                shown(a, com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogSavePhoto.class);
        assertFalse(a.isFinishing());
        ask.getDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void imageSharedFromAnotherAppOpensAsALayer() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo(40, 20)));
        android.content.pm.ResolveInfo target = org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(send, 0);
        assertEquals(PhotoshoperCreativeActivity.class.getName(), target.activityInfo.name);
        PhotoshoperCreativeActivity a = Robolectric.buildActivity(PhotoshoperCreativeActivity.class, send).setup().get();
        idle();
        assertEquals(1, a.layerItems.size());
    }

    @Test
    public void pickedPhotoGoesThroughTheBorderDialog() throws Exception {
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.OTHER, FUNCTION.ADD_PHOTO);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(com.Lorbenix.PhotoEditor360Pre.multislection.MultiImageSelectorActivity.class.getName(),
                pick.getComponent().getClassName());
        java.util.ArrayList<String> result = new java.util.ArrayList<>();
        result.add(photo(40, 20).getPath());
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        idle();
        com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogSetBorder border =
                shown(a, com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogSetBorder.class);
        border.getDialog().findViewById(R.id.btn_cancel_border).performClick(); // Cancel adds it plain
        idle();
        assertEquals(1, a.layerItems.size());
    }

    @Test
    public void moreFramesWithoutNetworkSaysSo() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        PhotoshoperCreativeActivity a = open(null, null);
        tool(a, GROUPS.OTHER, FUNCTION.MORE_FRAMES);
        assertEquals(a.getString(R.string.error_connect), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void layersReorderByDragging() throws Exception {
        PhotoshoperCreativeActivity a = open(null, Uri.fromFile(photo(40, 20)));
        tool(a, GROUPS.OTHER, FUNCTION.ADD_PHOTO);
        Intent pick = shadowOf(a).getNextStartedActivity();
        java.util.ArrayList<String> result = new java.util.ArrayList<>();
        result.add(photo(30, 30).getPath());
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        idle();
        shown(a, com.Lorbenix.PhotoEditor360.customui.PhotoshoperDialogSetBorder.class)
                .getDialog().findViewById(R.id.btn_cancel_border).performClick();
        idle();
        assertEquals(2, a.layerItems.size());
        Object first = a.layerItems.get(0), second = a.layerItems.get(1);
        ListView list = a.layerList;
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 1000);
        float y0 = list.getChildAt(0).getTop() + 5, y1 = list.getChildAt(1).getBottom() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y1, 0));
        for (int i = 0; i < 1500 && a.layerItems.get(0) == first; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(second, a.layerItems.get(0));
        assertEquals(first, a.layerItems.get(1));
        assertEquals(a.layerItems.get(1).getImageView(), a.stickerView.getChildAt(a.stickerView.getChildCount() - 1));
    }
}
