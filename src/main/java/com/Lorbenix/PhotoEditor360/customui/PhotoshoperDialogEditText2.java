/*
 * Full-screen dialog fragment for editing styled text in caption mode or message mode, chosen by
 * the function set through setMessageData. onCreateView restores size, text, colour, style and
 * font path from PhotoshoperSharedPref under caption keys or message keys and wires every button
 * to onClick. Size and font changes are saved at once, and the rest is saved on apply. Apply
 * either turns the EditText into a bitmap sticker (TEXT) or passes the text to the host's caption.
 * setMessageData needs the activity already set and has to run before onCreateView, because it
 * reads resources and sets the function that picks the keys and the background. Font names come
 * from the fonts asset folder and feed PhotoshoperSimpleFontAdapter, whose row taps call
 * selectFont.
 */
package com.Lorbenix.PhotoEditor360.customui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.QueenAds.PowerAdsLog;
import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.adapter.PhotoshoperSimpleFontAdapter;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperMImageUri;
import com.Lorbenix.PhotoEditor360.ui.PhotoshoperCreativeActivity;
import com.Lorbenix.PhotoEditor360.ui.dialog.BaseDialogToolBar;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.Lorbenix.PhotoEditor360.utils.PhotoshoperSharedPref;
import com.Lorbenix.PhotoEditor360.widget.PhotoshoperAmbilWarnaDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoshoperDialogEditText2 extends BaseDialogToolBar implements View.OnClickListener {
    public Activity activity;
    public Button applyButton;
    public Button backButton;
    public Button boldButton;
    public Button boldItalicButton;
    public Button cancelButton;
    /**
     * The image whose file name picks the message background; the next and back buttons step it
     * through imageList.
     */
    public PhotoshoperMImageUri currentImage;
    public EditText editText;
    /**
     * Bare font file names from the fonts asset folder; their indices match the font adapter's
     * positions used by selectFont.
     */
    public ArrayList<String> fontNames;
    public ListView fontListView;
    public TextView fontSizeText;
    /**
     * Null until setMessageData; onCreateView treats anything other than CAPTION as message mode.
     */
    public PhotoshoperMainUtilss.FUNCTION function;
    public Button italicButton;
    public List<PhotoshoperMImageUri> imageList;
    public ImageView colorSelectorButton;
    public ImageView addButton;
    public ImageView subButton;
    public ImageView gravityCenterButton;
    public ImageView gravityLeftButton;
    public Button nextButton;
    public Button normalButton;
    /**
     * Size in scaled pixels, since it is always applied with unit 2 (sp).
     */
    public int fontSize = 25;
    public String text = "";
    /**
     * Packed ARGB colour used when no saved colour exists.
     */
    public int textColor = -16776961;
    public Typeface typeface;
    /**
     * Asset-relative default font path, replaced by the saved path for the current mode.
     */
    public String typefacePath = "fonts/victoria.ttf";
    /**
     * Typeface style constant (0 normal, 1 bold, 2 italic, 3 bold italic), kept so a new font
     * keeps the chosen style.
     */
    public int typefaceStyle = 0;


    public PhotoshoperDialogEditText2(Activity activity) {
        this.activity = activity;
    }

    /**
     * No-argument constructor, needed so the system can recreate the fragment; onCreate then fills
     * activity from getActivity.
     */
    public PhotoshoperDialogEditText2() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-reads the host so activity is set even when the fragment was built with the
        // no-argument constructor.
        activity = getActivity();
        //noinspection ResourceType
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photoshoper_message_box, container, false);
        editText = view.findViewById(R.id.ed_content);
        nextButton = view.findViewById(R.id.btn_next);
        boldButton = view.findViewById(R.id.btn_type_bold);
        backButton = view.findViewById(R.id.btn_back);
        boldItalicButton = view.findViewById(R.id.btn_type_bi);
        italicButton = view.findViewById(R.id.btn_type_italic);
        normalButton = view.findViewById(R.id.btn_type_n);
        gravityLeftButton = view.findViewById(R.id.btn_gravity_left);
        gravityCenterButton = view.findViewById(R.id.btn_gravity_center);
        colorSelectorButton = view.findViewById(R.id.btn_color_selector);
        subButton = view.findViewById(R.id.btn_sub);
        addButton = view.findViewById(R.id.btn_add);
        applyButton = view.findViewById(R.id.btn_apply);
        cancelButton = view.findViewById(R.id.btn_cancel);
        fontSizeText = view.findViewById(R.id.tv_font_size);
        fontListView = view.findViewById(R.id.list_message_font);
        editText.clearComposingText();
        // Caption mode tints the input background with the host's overlay colour and hides next
        // and back, because captions do not step through images.
        if (function == PhotoshoperMainUtilss.FUNCTION.CAPTION) {
            if (activity instanceof PhotoshoperCreativeActivity) {
                int overlayColor = ((PhotoshoperCreativeActivity) activity).getCurrentOverlayColor();
                editText.setBackgroundResource(R.drawable.photoshoper_sponsor_spenglish_bg);
                editText.getBackground().setColorFilter(overlayColor, PorterDuff.Mode.MULTIPLY);
            }
            backButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            // Each stored value falls back to the current field, so on first use the defaults
            // stay, including the size set by setMessageData.
            fontSize = PhotoshoperSharedPref.getInt2(PhotoshoperMainUtilss.captionFontSizeKey, fontSize);
            text = PhotoshoperSharedPref.getString2(PhotoshoperMainUtilss.captionTextKey, text);
            textColor = PhotoshoperSharedPref.getInt2(PhotoshoperMainUtilss.captionTextColorKey, textColor);
            typefacePath = PhotoshoperSharedPref.getString2(PhotoshoperMainUtilss.captionFontKey, typefacePath);
            typefaceStyle = PhotoshoperSharedPref.getInt2("CAPTION_TYPEFACE", 0);
        } else {
            // Message mode takes its background from currentImage.
            updateBackground();
            backButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            fontSize = PhotoshoperSharedPref.getInt2(PhotoshoperMainUtilss.messageFontSizeKey, fontSize);
            text = PhotoshoperSharedPref.getString2(PhotoshoperMainUtilss.messageTextKey, text);
            textColor = PhotoshoperSharedPref.getInt2(PhotoshoperMainUtilss.messageTextColorKey, textColor);
            typefaceStyle = PhotoshoperSharedPref.getInt2("MESSAGE_TYPEFACE", 0);
            typefacePath = PhotoshoperSharedPref.getString2(PhotoshoperMainUtilss.messageFontKey, typefacePath);
        }
        editText.setTextColor(textColor);
        // Unit 2 is sp, matching how the size buttons apply fontSize.
        editText.setTextSize(2,(float) fontSize);
        editText.setText(text);
        // Shows the label followed by the number, so a size of 25 reads "<label>: 25".
        fontSizeText.setText(activity.getString(R.string.photoshoper_fontsize) + ": " + fontSize);
        nextButton.setOnClickListener(this);
        boldButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);
        boldItalicButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
        gravityLeftButton.setOnClickListener(this);
        gravityCenterButton.setOnClickListener(this);
        colorSelectorButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Listing fonts and loading the saved typeface share one try block: a failure prints the
        // trace and leaves the EditText with its default typeface.
        try {
            fontNames = loadFontNames();
            this.typeface = Typeface.createFromAsset(activity.getAssets(), typefacePath);
            editText.setTypeface(this.typeface, this.typefaceStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toolbar back button only dismisses the dialog and saves nothing.
        setupToolBar(activity, view, R.string.panel_caption, 0, new View.OnClickListener() {
            public void onClick(View v) {
                if (v.getId() == R.id.app_toolbar_back) {
                    PhotoshoperDialogEditText2.this.dismiss();
                }
            }
        });
        try {
            // Each tapped position indexes fontNames through selectFont.
            fontListView.setAdapter(new PhotoshoperSimpleFontAdapter(activity, fontNames, new PhotoshoperSimpleFontAdapter.ItemtClickCallBack() {
                public void onItemClick(int position) {
                    PhotoshoperDialogEditText2.this.selectFont(position);
                }
            }));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return view;
    }

    /**
     * Builds a drawable name from the image's last path segment, lowercased, with ".png" removed
     * and "photoshoper_" prepended: a path ending "Heart.PNG" looks up photoshoper_heart. A lookup
     * result of 0 means no such drawable and selects the default background. When the image exists
     * but its path is null, the background is left alone; any exception, such as a null last
     * segment, is printed and ignored.
     */
    public final void updateBackground() {
        try {
            if (currentImage != null && currentImage.getPath() != null) {
                int resId = activity.getResources().getIdentifier("photoshoper_" + Uri.parse(currentImage.getPath()).getLastPathSegment().toLowerCase().replace(".png", ""), "drawable", activity.getPackageName());
                if (resId != 0) {
                    editText.setBackgroundResource(resId);
                } else {
                    editText.setBackgroundResource(R.drawable.photoshoper_marshmallow_bg);
                }
            } else if (currentImage == null) {
                editText.setBackgroundResource(R.drawable.photoshoper_marshmallow_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns bare file names under assets/fonts, so every user prepends "fonts/"; a listing
     * failure is thrown to the caller.
     */
    public final ArrayList<String> loadFontNames() throws Exception {
        ArrayList<String> fonts = new ArrayList<>();
        fonts.addAll(Arrays.asList(this.activity.getAssets().list("fonts")));
        return fonts;
    }

    /**
     * The chosen colour updates only the field and the EditText; it is stored later, on apply,
     * from the EditText's current colour.
     */
    public void showColorPicker() {
        new PhotoshoperAmbilWarnaDialog(activity, this.textColor, false, new PhotoshoperAmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onOk(PhotoshoperAmbilWarnaDialog dialog, int color) {
                PhotoshoperDialogEditText2.this.textColor = color;
                PhotoshoperDialogEditText2.this.editText.setTextColor(PhotoshoperDialogEditText2.this.textColor);
            }

            public void onCancel(PhotoshoperAmbilWarnaDialog dialog) {
            }
        }).show();
    }

    /**
     * Resets fontSize to the resource default before onCreateView reads the saved size. It reads
     * resources from activity, so the activity has to be set first.
     */
    public void setMessageData(PhotoshoperMainUtilss.FUNCTION function, PhotoshoperMImageUri currentImage, List<PhotoshoperMImageUri> imageList) {
        this.currentImage = currentImage;
        this.imageList = imageList;
        this.function = function;
        this.fontSize = activity.getResources().getInteger(R.integer.message_box_text_default_size);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Each step is stored at once under the current mode's size key, so the next opening
            // restores it.
            case R.id.btn_add:
                fontSize++;
                if (function == PhotoshoperMainUtilss.FUNCTION.CAPTION) {
                    PhotoshoperSharedPref.putInt2(PhotoshoperMainUtilss.captionFontSizeKey, fontSize);
                } else {
                    PhotoshoperSharedPref.putInt2(PhotoshoperMainUtilss.messageFontSizeKey, fontSize);
                }
                fontSizeText.setText(activity.getString(R.string.photoshoper_fontsize) + ": " + fontSize);
                editText.setTextSize(2,(float) fontSize);

                break;
            case R.id.btn_next:
                // Steps forward but stays on the last image: with 5 images, index 2 becomes 3 and
                // index 4 stays 4. A current image not found in the list gives -1, which becomes
                // 0, the first image.
                int i = imageList.indexOf(currentImage);
                PowerAdsLog.log("btn_next", imageList.size() + "btn_next: " + i + (currentImage != null));
                if (i < imageList.size() - 1) {
                    i++;
                }
                currentImage = imageList.get(i);
                updateBackground();
                break;
            case R.id.btn_back:
                // Steps back, clamped at 0; a current image not found in the list (-1) also lands
                // on 0.
                int j = imageList.indexOf(currentImage);
                j = Math.max(j - 1, 0);
                currentImage = this.imageList.get(j);
                updateBackground();

                break;
            case R.id.btn_sub:
                // Same persistence as the add button, one step down.
                fontSize--;
                if (function == PhotoshoperMainUtilss.FUNCTION.CAPTION) {
                    PhotoshoperSharedPref.putInt2(PhotoshoperMainUtilss.captionFontSizeKey, fontSize);
                }
                else {
                    PhotoshoperSharedPref.putInt2(PhotoshoperMainUtilss.messageFontSizeKey, fontSize);
                }

                fontSizeText.setText(activity.getString(R.string.photoshoper_fontsize) + ": " + fontSize);
                editText.setTextSize(2,(float) fontSize);
                break;
            case R.id.btn_type_bi:
                typefaceStyle = Typeface.BOLD_ITALIC;
                editText.setTypeface(typeface, Typeface.BOLD_ITALIC);


                break;
            case R.id.btn_type_italic:
                typefaceStyle = Typeface.ITALIC;
                editText.setTypeface(typeface, Typeface.ITALIC);

                break;
            case R.id.btn_apply:

                // Drops pending IME composition and takes focus away from the field before its
                // text is read or rendered.
                editText.clearComposingText();
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                // TEXT mode stores text, colour and style, then renders the EditText's drawing
                // cache into a new bitmap for the host's addBitmapSticker. The cache is switched
                // off and destroyed after the bitmap is made. The font size is not saved here,
                // because the size buttons already saved it.
                if (function == PhotoshoperMainUtilss.FUNCTION.TEXT) {
                    PhotoshoperSharedPref.putString2(PhotoshoperMainUtilss.messageTextKey, editText.getText().toString());
                    PhotoshoperSharedPref.putInt2(PhotoshoperMainUtilss.messageTextColorKey, editText.getCurrentTextColor());
                    PhotoshoperSharedPref.putInt2("MESSAGE_TYPEFACE", typefaceStyle);
                    editText.setDrawingCacheEnabled(true);

                    Bitmap convertBitmap = Bitmap.createBitmap(editText.getDrawingCache());
                    editText.setDrawingCacheEnabled(false);
                    if (activity instanceof PhotoshoperCreativeActivity) {
                        ((PhotoshoperCreativeActivity) activity).addBitmapSticker(convertBitmap);
                    }

                    editText.destroyDrawingCache();

                } else if (activity instanceof PhotoshoperCreativeActivity) {
                    PhotoshoperSharedPref.putString2(PhotoshoperMainUtilss.captionTextKey, editText.getText().toString());
                    PhotoshoperSharedPref.putInt2(PhotoshoperMainUtilss.captionTextColorKey, editText.getCurrentTextColor());
                    PhotoshoperSharedPref.putInt2("CAPTION_TYPEFACE", typefaceStyle);
                    ((PhotoshoperCreativeActivity) activity).showCaption(editText.getText().toString(), fontSize, editText.getCurrentTextColor(), editText.getTypeface(), editText.getGravity());

                }
                // Runs after either branch, before the dialog closes.
                if (activity instanceof PhotoshoperCreativeActivity) {
                    ((PhotoshoperCreativeActivity) activity).setCanExit(false);
                }

                dismiss();
                break;
            case R.id.btn_cancel:
                // Clears only the view: the typeface and typefaceStyle fields keep their values,
                // nothing is saved, and the dialog stays open.
                editText.setTypeface(null, Typeface.NORMAL);
                editText.setGravity(Gravity.LEFT);
                editText.setText("");
                break;
            case R.id.btn_type_n:
                // 0 and 1 are the values of Typeface.NORMAL and Typeface.BOLD, so the stored style
                // matches the applied one.
                typefaceStyle = 0;
                editText.setTypeface(typeface, Typeface.NORMAL);
                break;
            case R.id.btn_type_bold:
                typefaceStyle = 1;
                editText.setTypeface(typeface, Typeface.BOLD);
                break;
            case R.id.btn_color_selector:
                showColorPicker();
                break;
            case R.id.btn_gravity_center:
                editText.setGravity(Gravity.CENTER);

                break;
            case R.id.btn_gravity_left:
                // Sets only vertical centring; with no horizontal flag the text falls back to the
                // default start side.
                editText.setGravity(Gravity.CENTER_VERTICAL);
                break;
        }
    }

    /**
     * Loads the tapped font and re-applies the current typefaceStyle so bold or italic survives
     * the change. It then saves "fonts/" + name under the current mode's font key; a row named
     * a.ttf is saved as "fonts/a.ttf", the same form onCreateView loads.
     */
    public void selectFont(int i) {
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/" + this.fontNames.get(i));
        this.editText.setTypeface(this.typeface, this.typefaceStyle);
        if (function == PhotoshoperMainUtilss.FUNCTION.CAPTION) {
            PhotoshoperSharedPref.putString2(PhotoshoperMainUtilss.captionFontKey, "fonts/" + this.fontNames.get(i));
        } else {
            PhotoshoperSharedPref.putString2(PhotoshoperMainUtilss.messageFontKey, "fonts/" + this.fontNames.get(i));
        }
    }
}
