/*
 * Lists PhotoshoperStampImageOb tools, each row showing an icon from getCode, a name and a lock
 * cover. For items with a function, a boolean preference chosen by that function decides whether
 * the cover is hidden or shown. Every lookup defaults to false, so an unset preference leaves the
 * cover showing. getView ignores the offered row and inflates a new one on each call, and any
 * exception while binding is logged and turned into a null result.
 */
package com.Lorbenix.PhotoEditor360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperStampImageOb;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.Lorbenix.PhotoEditor360.utils.PhotoshoperSharedPref;

import java.util.List;

public class PhotoshoperGroupAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public int layoutResId;
    public List<PhotoshoperStampImageOb> items;

    public PhotoshoperGroupAdapter(Context context, int layoutResId, List<PhotoshoperStampImageOb> beans) {
        this.inflater = LayoutInflater.from(context);
        this.items = beans;
        this.layoutResId = layoutResId;
    }

    public int getCount() {
        return this.items.size();
    }

    public PhotoshoperStampImageOb getItem(int position) {
        // Returns null for any position at or past the end, and getItemId then reports 0.
        return this.items.size() > position ? (PhotoshoperStampImageOb) this.items.get(position) : null;
    }

    public long getItemId(int position) {
        return getItem(position) != null ? (long) getItem(position).hashCode() : 0;
    }

    public boolean hasStableIds() {
        return true;
    }

    public int getViewTypeCount() {
        return 3;
    }

    public int getItemViewType(int position) {
        // There are three view types by position remainder, so position 5 has type 2.
        return position % 3;
    }

    public View getView(int position, View contentView, ViewGroup parent) {
        try {
            // Starts true, so a function not named in the switch below gets its cover hidden,
            // since no preference is read for it.
            boolean isGone = true;
            PhotoshoperStampImageOb stp = getItem(position);
            if (stp == null) {
                // Past the end of the list no row is built and null is returned.
                return null;
            }
            // A fresh row is inflated each time, so nothing bound earlier, such as a cover's
            // visibility, carries over.
            View view = this.inflater.inflate(this.layoutResId, parent, false);
            ((ImageView) view.findViewById(R.id.img_icon_tools)).setImageResource(getItem(position).getCode());
            ((TextView) view.findViewById(R.id.tv_title_tools)).setText(getItem(position).getName());
            PhotoshoperMainUtilss.FUNCTION function = stp.getFunction();
            // Items without a function skip the lock logic, and their cover keeps whatever
            // visibility the layout gives it.
            if (function != null) {
                RelativeLayout layoutLockCover = view.findViewById(R.id.layout_locked_cover);
                switch (function) {
                    case BEARD:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_BEARD_REWARD", false);
                        break;
                    case CATFACE:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_CATFACE_REWARD", false);
                        break;
                    case CHIBI:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_CHIBI_REWARD", false);
                        break;
                    case EAR:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_EAR_REWARD", false);
                        break;
                    case HAND:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_HAND_REWARD", false);
                        break;
                    case LIP:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_LIP_REWARD", false);
                        break;
                    case LOVE:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_LOVE_REWARD", false);
                        break;
                    case LOVE_AB:
                        // LOVE_AB reads a frame preference key, while the other single-function
                        // cases read sticker keys.
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_FRAME_LOVE_REWARD", false);
                        break;
                    case MONSTER:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_MONSTER_REWARD", false);
                        break;
                    case XMAS_TREE:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_NOEN_REWARD", false);
                        break;
                    case STYLE_OTHER:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_STYLEOTHER_REWARD", false);
                        break;
                    case TEXT:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_TEXT_REWARD", false);
                        break;
                    case VALENTINE:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_VALENTINE_REWARD", false);
                        break;
                    case TREE:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_STICKER_TREE_REWARD", false);
                        break;
                    // All six flower frame functions share one preference, so setting it clears
                    // the cover on every one of them.
                    case FLOWER_FRAME_ORANGES:
                    case FLOWER_FRAME_PINK:
                    case FLOWER_FRAME_PURPLE:
                    case FLOWER_FRAME_RED:
                    case FLOWER_FRAME_WHITE:
                    case FLOWER_FRAME_OTHER:
                        isGone = PhotoshoperSharedPref.getBoolean2("PREF_FRAME_FLOWER_REWARD", false);
                        break;
                }
                // The cover is hidden when the preference is true and shown when it is false; a
                // layout without the cover view is left alone.
                if (isGone) {
                    if (layoutLockCover != null) {
                        layoutLockCover.setVisibility(View.GONE);
                    }
                } else if (layoutLockCover != null) {
                    layoutLockCover.setVisibility(View.VISIBLE);
                }
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
