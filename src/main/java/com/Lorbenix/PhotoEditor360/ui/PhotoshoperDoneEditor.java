/*
 * Shows the image that was just saved: onCreate reads its path from the "EXTRA_URL" extra,
 * loadPreview loads it into the preview with Picasso, and every button on the screen is routed to
 * the single onClick switch. The click branches all rely on imagePath and imageFile, which
 * loadPreview sets during onCreate. On each resume, the horizontal ad list is shown or hidden
 * according to the shared PowerAdsStored.ads list.
 */
package com.Lorbenix.PhotoEditor360.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Lorbenix.PhotoEditor360.QueenAds.Moon.adapter.PowerAdsDialogAdapter;
import com.Lorbenix.PhotoEditor360.QueenAds.Moon.ui.PowerAdsStored;
import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.dialog.PhotoshoperDialogProperties;
import com.Lorbenix.PhotoEditor360.psdtool.MFsTool;
import com.Lorbenix.PhotoEditor360.tool.PhotoshoperWallpaperTool;
import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;
import com.Lorbenix.PhotoEditor360.util.Share;
import com.dalrezo.richads.networking.basesdk.app.AdManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class PhotoshoperDoneEditor extends PhotoshoperBaseActivity {
	public LinearLayout editorButton, shareMoreButton, setWallpaperButton, shareFacebookButton;
	public TextView pathText;
	public ImageView previewImage;
	/**
	 * Holds the path as it arrived. loadPreview may later prefix imagePath with the file scheme,
	 * but this File keeps the plain path.
	 */
	public File imageFile;
	public String imagePath;

	// power_ads
	public RecyclerView adsRecyclerView;
	public PowerAdsDialogAdapter adsAdapter;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			// Restarts the app at the splash screen. finishAffinity then closes the activities of
			// this task so that Back cannot return to this screen.
			case R.id.app_toolbar_select: {
				Intent mediaStoreUpdateIntent = new Intent(this, PhotoshoperSplashActivity.class);
				mediaStoreUpdateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(mediaStoreUpdateIntent);
				finishAffinity();
			}
			break;
			case R.id.img_preview_product:
				// pendingPaths is a static list shared with the view-mode screen. It is cleared
				// first so it holds only this image, which is why EXTRA_POSITION is 0.
				PhotoshoperMainUtilss.pendingPaths.clear();
				PhotoshoperMainUtilss.pendingPaths.add(imagePath);

				Intent viewModeIntent = new Intent(activity, PhotoshoperViewModeActivity.class);
				viewModeIntent.putExtra("EXTRA_POSITION", 0);
				viewModeIntent.putExtra(PhotoshoperMainUtilss.prefsKeyE, false);
				startActivity(viewModeIntent);
				finish();
				break;
			case R.id.btn_editor_product:
				PhotoshoperSplashActivity.launchEditor(activity, imagePath);
				break;
			case R.id.btn_share_more:
				PhotoshoperMainUtilss.shareImage(activity, imagePath);
				break;
			case R.id.btn_share_to_fbwall:
				try {
					// If the file no longer exists, this branch does nothing.
					if (imageFile.exists()) {
						Share.shareToFacebook(activity, imagePath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.btn_share_instagram:
				Share.shareToInstagram(activity, imagePath);
				break;
			case R.id.btn_share_twiter:
				Share.shareToTwitter(activity, imagePath);
				break;
			case R.id.btn_share_line:
				Share.shareToLine(activity, imagePath);
				break;
			case R.id.btn_share_wechat:
				Share.shareToWechat(activity, imagePath);
				break;
			case R.id.btn_share_whatshap:
				Share.shareToWhatsapp(activity, imagePath);
				break;
			case R.id.btn_share_snapchat:
				Share.shareToSnapchat(activity, imagePath);
				break;
			case R.id.btn_share_defaul_message:
				Share.shareToSms(activity, imagePath);
				break;
			case R.id.btn_share_to_mess:
				Share.shareToFacebookMessenger(activity, imagePath);
				break;
			case R.id.btn_share_telegram: {
				Share.shareToTelegram(activity, imagePath);
			}
			break;
			case R.id.btn_set_product_wallpaper:
				if (imageFile.exists()) {
					try {
						// Uses the absolute path from imageFile, not imagePath, so the wallpaper
						// tool never receives the scheme prefix that loadPreview may have added.
						new PhotoshoperWallpaperTool(activity, false).execute(imageFile.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.btn_view_properties:
				// Any open bottom sheets are closed before the properties dialog is shown.
				dismissBottomSheets(getSupportFragmentManager());
				PhotoshoperDialogProperties properties = new PhotoshoperDialogProperties(this, imageFile);
				properties.show(getSupportFragmentManager(), "property");
				break;
		}

		// Runs after the switch for every id, including ids not handled above, so the base class
		// still sees each click.
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoshoper_show_done_editor);
		// Must be set before initAds and initViews, because initViews builds the ad list's layout
		// manager with this context.
		activity = this;

		initAds();
		initViews();

		// The adapter can only be attached after initViews, since adsRecyclerView is looked up
		// there.
		adsAdapter = new PowerAdsDialogAdapter(activity);
		adsRecyclerView.setAdapter(adsAdapter);

		// The launching intent must carry extras; with none, getExtras returns null and this call
		// throws.
		imagePath = getIntent().getExtras().getString("EXTRA_URL");
		loadPreview();
		MFsTool.getInstance().setActivity(activity);
		AdManager.showThirdAdVariant();

		setupToolbar(R.string.photoshoper_frames, R.drawable.photoshoper_toolbar_home, this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button goes back and consumes the event. Any other item also goes back before
		// passing the event to the superclass.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		onBackPressed();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// power_ads
		updateAdsVisibility();
	}

	// power_ads
	public void updateAdsVisibility() {
		// The static list is read again on every resume, so ads stored while this screen was
		// hidden appear when it returns.
		if (!PowerAdsStored.ads.isEmpty()) {
			adsRecyclerView.setVisibility(View.VISIBLE);
			adsAdapter.setItems(PowerAdsStored.ads);
		} else {
			adsRecyclerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void initViews() {
		editorButton = findViewById(R.id.btn_editor_product);
		shareMoreButton = findViewById(R.id.btn_share_more);
		setWallpaperButton = findViewById(R.id.btn_set_product_wallpaper);
		shareFacebookButton = findViewById(R.id.btn_share_to_fbwall);
		previewImage = findViewById(R.id.img_preview_product);

		pathText = findViewById(R.id.tv_show_path_photo);

		//power_ads
		adsRecyclerView = findViewById(R.id.rv_list_ads);

		findViewById(R.id.btn_view_properties).setOnClickListener(this);
		findViewById(R.id.btn_share_to_mess).setOnClickListener(this);
		findViewById(R.id.btn_share_to_fbwall).setOnClickListener(this);
		findViewById(R.id.btn_share_instagram).setOnClickListener(this);
		findViewById(R.id.btn_share_twiter).setOnClickListener(this);
		findViewById(R.id.btn_share_line).setOnClickListener(this);
		findViewById(R.id.btn_share_wechat).setOnClickListener(this);
		findViewById(R.id.btn_share_whatshap).setOnClickListener(this);
		findViewById(R.id.btn_share_snapchat).setOnClickListener(this);
		findViewById(R.id.btn_share_defaul_message).setOnClickListener(this);
		findViewById(R.id.btn_share_telegram).setOnClickListener(this);

		// power_ads
		GridLayoutManager adsLayoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
		adsRecyclerView.setLayoutManager(adsLayoutManager);
		adsRecyclerView.setHasFixedSize(true);

		editorButton.setOnClickListener(this);
		shareMoreButton.setOnClickListener(this);
		setWallpaperButton.setOnClickListener(this);
		shareFacebookButton.setOnClickListener(this);
		previewImage.setOnClickListener(this);
	}

	public void loadPreview() {
		imageFile = new File(imagePath);
		// The label shown to the user is the saved-path string resource followed by the file's
		// absolute path.
		String path = getString(R.string.photoshoper_save_path) + imageFile.getAbsolutePath();

		pathText.setText(path);
		try {
			// A bare path such as "/storage/pic.jpg" gets fileScheme put in front. A path that
			// already starts with urlPrefix or fileScheme is left unchanged, so the prefix is
			// never doubled.
			if (!imagePath.startsWith(PhotoshoperMainUtilss.urlPrefix) && !imagePath.startsWith(PhotoshoperMainUtilss.fileScheme)) {
				imagePath = PhotoshoperMainUtilss.fileScheme + imagePath;
			}
			RequestCreator rc = Picasso.get().load(imagePath);
			rc.placeholder(R.drawable.prepare_load);
			// The placeholder drawable shows until loading finishes. Exceptions are only logged.
			rc.into(previewImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
