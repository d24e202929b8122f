/*
 * Shows the stored ad list full screen as a three-column grid, with a back button that dismisses
 * the dialog and a button that opens the store through PowerAdsUtils. onCreateView sets up the
 * recycler and adapter first and then calls showAds, which reads the shared PowerAdsStored.ads
 * list. A non-empty list goes to the adapter, while an empty one hides the grid and dismisses the
 * dialog, so the list must be filled before the dialog is shown.
 */
package com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.R;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.adapter.PowerAdsDialogAdapter;
import com.Lorbenix.PhotoEditor360.QueenAds.PowerAdsUtils;

public class PowerAdsDialog extends DialogFragment {

    public PowerAdsDialogAdapter adapter;
    public RecyclerView recyclerView;

    public void showAds() {
        if (!PowerAdsStored.ads.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            // Passes the shared list object itself, so the adapter reads the same list that other
            // code writes to.
            adapter.setItems(PowerAdsStored.ads);
        }else{
            recyclerView.setVisibility(View.GONE);
            dismiss();
        }


    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set in onCreate because a DialogFragment's style must be set before its dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.powerads_ad_dialog_moreapp, viewGroup, false);
        recyclerView = inflate.findViewById(R.id.rv_list_ads);

        inflate.findViewById(R.id.back_main_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PowerAdsDialog.this.dismiss();
            }
        });
        inflate.findViewById(R.id.btn_view_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PowerAdsUtils.openStore(PowerAdsDialog.this.getContext());
            }
        });
        adapter = new PowerAdsDialogAdapter(getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        showAds();
        return inflate;
    }
}
