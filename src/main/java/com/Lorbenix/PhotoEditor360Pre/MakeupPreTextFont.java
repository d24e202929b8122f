/*
 * Text view that applies a typeface loaded from the app's assets, with the asset path taken from
 * the Font attribute in XML at construction or passed later to setMakeupPreTextFont.
 */
package com.Lorbenix.PhotoEditor360Pre;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MakeupPreTextFont extends AppCompatTextView {
    public String fontPath = "";

    public MakeupPreTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context, attrs);
    }

    public MakeupPreTextFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(context, attrs);
    }

    @SuppressLint("ResourceType")
    public final void initFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Text_Font);
        // The path is read only when the layout supplied at least one styleable attribute;
        // otherwise fontPath keeps its empty default.
        if (typedArray != null && typedArray.getIndexCount() > 0) {
            fontPath = typedArray.getString(
                    R.styleable.Text_Font_Font);
        }
        // getString returns null when the attribute is absent, so both null and empty paths skip
        // loading and leave the default typeface.
        if (fontPath != null && !fontPath.equals("")) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
        }
        typedArray.recycle();
    }

    public void setMakeupPreTextFont(Context context, String fontPath) {
        // Unlike initFont, this does not check the path and does not update fontPath.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        setTypeface(typeface);
    }

}
