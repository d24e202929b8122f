/*
 * Shows one row per font asset name: each row previews sample text in that font, and a tap on a
 * row hands its position to a callback. getView reuses rows through a ViewHolder kept as the view
 * tag. Every bind re-applies the font, the sample text and the icon, and installs a fresh click
 * listener, so a recycled row always reports its current position.
 */
package com.Lorbenix.PhotoEditor360.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360Pre.MakeupPreTextFont;

import java.util.ArrayList;

public class PhotoshoperSimpleFontAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> fontNames;
    /**
     * Receives the tapped row's position, which is also the index into fontNames.
     */
    public ItemtClickCallBack clickCallBack;

    public interface ItemtClickCallBack {
        void onItemClick(int i);
    }

    public class ViewHolder {
        public ImageView imageView;
        public MakeupPreTextFont fontText;

        private ViewHolder() {
        }
    }

    public PhotoshoperSimpleFontAdapter(Context context, ArrayList<String> fontNames, ItemtClickCallBack clickCallBack) {
        this.context = context;
        this.fontNames = fontNames;
        this.clickCallBack = clickCallBack;
    }

    /**
     * Indices at or past the list size give null instead of throwing; a negative index still
     * reaches get and throws.
     */
    public String getItem(int i) {
        if (i < this.fontNames.size()) {
            return this.fontNames.get(i);
        }
        return null;
    }

    public int getCount() {
        return this.fontNames.size();
    }

    /**
     * The id is the name's hashCode, so equal names share an id; an out-of-range index gives 0.
     */
    public long getItemId(int i) {
        if (i < this.fontNames.size()) {
            return (long) this.fontNames.get(i).hashCode();
        }
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String fontName = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.photoshoper_pre_action_item_vertical, null);
            // The holder is tagged before its fields are filled; it is the same object, so later
            // lookups through getTag see the filled fields.
            convertView.setTag(holder);
            holder.imageView = convertView.findViewById(R.id.img_icon);
            holder.fontText = convertView.findViewById(R.id.tf_title);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Names are bare file names, so the assets folder prefix "fonts/" is prepended to build
        // the asset path.
        holder.fontText.setMakeupPreTextFont(this.context, "fonts/" + fontName);
        // Builds the sample line from the position, the photoshoper_name string and a fixed digit
        // run; for position 3 it reads "3. " + that string + " 1 2 3 4...".
        holder.fontText.setText(position + ". " + this.context.getString(R.string.photoshoper_name) + " 1 2 3 4...");
        holder.imageView.setImageResource(R.drawable.photoshoper_selected_pending);
        // Replaced on every bind because a recycled row may now stand for a different position;
        // the final parameter is captured for the callback.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("TAG", " onItemClick2 position" + position);
                PhotoshoperSimpleFontAdapter.this.clickCallBack.onItemClick(position);
            }
        });
        return convertView;
    }
}
