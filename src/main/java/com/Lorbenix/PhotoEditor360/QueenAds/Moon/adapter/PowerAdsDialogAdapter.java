/*
 * Fills a grid of promoted apps in which each row shows an icon loaded through PowerAdsLoaderI,
 * the app title, and a hot badge on the first three positions. Tapping a row opens the app by
 * package name, or by its link when there is none. The holder itself acts as the click listener:
 * it is set on the inflated row in onCreateViewHolder and looks up its bean by adapter position at
 * click time. Beans come from the base class's list, which is filled through setItems.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.R;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.bean.PowerAdsBean;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsLoaderI;
import com.Lorbenix.PhotoEditor360.QueenAds.PowerAdsUtils;

public class PowerAdsDialogAdapter extends PowerAdsBaseAdapter<PowerAdsBean, PowerAdsDialogAdapter.SelectedPhotoHolder> {
    public Context adapterContext;
    public PowerAdsLoaderI loader;

    public PowerAdsDialogAdapter(Context context) {
        super(context);
        this.adapterContext = context;
        this.loader = new PowerAdsLoaderI(context);
    }

    /**
     * Static accessor for the context stored at construction, which is the same one passed to the
     * base class.
     */
    public static Context getAdapterContext(PowerAdsDialogAdapter adapter) {
        return adapter.adapterContext;
    }

    @Override
    public SelectedPhotoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.powerads_item_top_sug, viewGroup, false);
        SelectedPhotoHolder powerAdsDialogAdapter = new SelectedPhotoHolder(inflate);
        // If a base-class onItemClickListener is set, binding replaces this listener on the row,
        // because setOnClickListener keeps only one listener.
        inflate.setOnClickListener(powerAdsDialogAdapter);
        return powerAdsDialogAdapter;
    }

    @Override
    public void bindItem(SelectedPhotoHolder powerAdsDialogAdapter, int i) {
        PowerAdsBean powerAdsBean = getItem(i);
        // The first three entries are marked as hot
        if (i < 3) {
            powerAdsDialogAdapter.hotBadge.setVisibility(View.VISIBLE);
        } else {
            // Recycled holders need this reset, since a holder that showed the badge at positions
            // 0 to 2 may be rebound to position 3 or later; INVISIBLE keeps the badge's space.
            powerAdsDialogAdapter.hotBadge.setVisibility(View.INVISIBLE);
        }
        this.loader.loadImage(powerAdsDialogAdapter.icon, powerAdsBean);
        powerAdsDialogAdapter.nameView.setText(powerAdsBean.getTitle());
    }

    public class SelectedPhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView hotBadge;
        public ImageView icon;
        public TextView nameView;

        public SelectedPhotoHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.img_icon_adsdk);
            this.nameView = view.findViewById(R.id.tv_powerads_name);
            this.hotBadge = view.findViewById(R.id.img_hot_adsdk);
        }

        @Override
        @SuppressLint({"StringFormatInvalid"})
        public void onClick(View view) {
            // The null check catches only the case where no list has been set on the adapter.
            PowerAdsBean powerAdsBean = PowerAdsDialogAdapter.this.getItem(getAdapterPosition());
            if (powerAdsBean == null) {
                return;
            }
            try {
                String packageName = powerAdsBean.getPackageName();
                // A non-empty package name takes priority over the link; TextUtils.isEmpty treats
                // null and "" alike.
                if (!TextUtils.isEmpty(packageName)) {
                    PowerAdsUtils.openPrefixedUrl(PowerAdsDialogAdapter.this.adapterContext, packageName);
                } else {
                    PowerAdsUtils.openUrl(PowerAdsDialogAdapter.this.adapterContext, powerAdsBean.getLink());
                }
            } catch (ActivityNotFoundException unused) {
                // When no activity handles the first attempt, falls back to a plain VIEW intent on
                // the bean's link.
                PowerAdsDialogAdapter.this.adapterContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(powerAdsBean.getLink())));
            }
        }
    }
}
