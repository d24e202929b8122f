/*
 * Binds PhotoshoperFramesPSD entries to rows that show a cover image and a title. A row is
 * inflated once, and its two views are kept in a ViewHolder set as the row's tag. A reused row
 * gets its holder back from that tag, and both views are overwritten, so no earlier cover or title
 * is left behind. Covers are resource ids and are set at once rather than loaded.
 */
package com.Lorbenix.PhotoEditor360.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperFramesPSD;

import java.util.ArrayList;

public class PhotoshoperBeautyFramesAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public ArrayList<PhotoshoperFramesPSD> frames;

    public class ViewHolder {
        public ImageView coverView;
        public TextView titleView;

        private ViewHolder() {
        }
    }

    public PhotoshoperBeautyFramesAdapter(Activity activity, ArrayList<PhotoshoperFramesPSD> sns) {
        this.frames = sns;
        this.inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return this.frames.size();
    }

    public Object getItem(int position) {
        return position < this.frames.size() ? this.frames.get(position) : null;
    }

    public long getItemId(int position) {
        // The id comes from the frame object's hashCode; positions at or past the end give 0.
        return position < this.frames.size() ? (long) ((PhotoshoperFramesPSD) this.frames.get(position)).hashCode() : 0;
    }

    public View getView(int position, View contentView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (contentView == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.photoshoper_beauty_frames_item, null);
            holder.coverView = view.findViewById(R.id.img_cover_frames);
            holder.titleView = view.findViewById(R.id.tv_title_frame);
            view.setTag(holder);
        } else {
            view = contentView;
            // Rows made by the branch above always carry a holder tag, so a reused row has one to
            // read back.
            holder = (ViewHolder) contentView.getTag();
        }
        PhotoshoperFramesPSD frames = (PhotoshoperFramesPSD) this.frames.get(position);
        holder.coverView.setImageResource(frames.getCoverResId());
        holder.titleView.setText(frames.getTitle());
        return view;
    }
}
