/*
 * Rating prompt shown either as five stars with OK and No buttons or, when useUpdateLayout is
 * true, as an update screen with a single button. Every click closes the dialog first. Four stars,
 * five stars, OK and update then call PowerAdsUtils.openPrefixedUrl with the app's package name.
 * One to three stars and any other id, such as the No button, only close it.
 */
package com.Lorbenix.PhotoEditor360.customui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Lorbenix.PhotoEditor360.QueenAds.PowerAdsUtils;
import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.ui.dialog.BaseDialogToolBar;

public class PhotoshoperDialogRateApp extends BaseDialogToolBar implements View.OnClickListener {

    public Context context;
    /**
     * Set at construction and read once in onCreateView to choose which layout to inflate and
     * which ids to wire.
     */
    public boolean useUpdateLayout;

    public PhotoshoperDialogRateApp(Context context,boolean useUpdateLayout) {
        this.context = context;
        this.useUpdateLayout = useUpdateLayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rate_box_star5:
                dismiss();
                PowerAdsUtils.openPrefixedUrl(context,context.getPackageName());
                break;
            case R.id.rate_box_star4:
                dismiss();
                PowerAdsUtils.openPrefixedUrl(context,context.getPackageName());
                break;
            // Low ratings fall through together and skip openPrefixedUrl.
            case R.id.rate_box_star1:
            case R.id.rate_box_star2:
            case R.id.rate_box_star3:
                dismiss();
                break;
            case R.id.photoshoper_btn_o_k:
                dismiss();
                PowerAdsUtils.openPrefixedUrl(context,context.getPackageName());
                break;
            case R.id.tlt_update_button:
                dismiss();
                PowerAdsUtils.openPrefixedUrl(context,context.getPackageName());
                break;
            // Reached by photoshoper_btn_no, which is wired in the star layout but has no case of
            // its own.
            default:
                dismiss();


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.powerads_dialog_exit_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView;
        // The star layout wires seven views; the update layout wires only tlt_update_button, so
        // star ids never reach onClick in update mode.
        if (!useUpdateLayout){
            mainView = inflater.inflate(R.layout.photoshoper_dialog_rate_app,container,false);
            mainView.findViewById(R.id.rate_box_star1).setOnClickListener(this);
            mainView.findViewById(R.id.rate_box_star2).setOnClickListener(this);
            mainView.findViewById(R.id.rate_box_star3).setOnClickListener(this);
            mainView.findViewById(R.id.rate_box_star4).setOnClickListener(this);
            mainView.findViewById(R.id.rate_box_star5).setOnClickListener(this);
            mainView.findViewById(R.id.photoshoper_btn_o_k).setOnClickListener(this);
            mainView.findViewById(R.id.photoshoper_btn_no).setOnClickListener(this);
        }else{
            mainView = inflater.inflate(R.layout.tlt_update_dialog,container,false);
            mainView.findViewById(R.id.tlt_update_button).setOnClickListener(this);
        }
        return mainView;
    }
}
