/*
 * Lists the layers of PhotoshoperCreativeActivity as rows with a thumbnail, a visibility toggle
 * and an edit button. Each thumbnail comes from the bitmap on the layer's own ImageView when there
 * is one. Otherwise it comes from a resource id or is loaded asynchronously through the
 * application's image loader. The toggle and the quick action menu act directly on the layer's
 * ImageView and call back into the activity for selection, opacity, removal and setCanExit.
 * Deleting a layer removes its view from the activity before the adapter drops the item, and the
 * selection is adjusted between those two steps.
 */
package com.Lorbenix.PhotoEditor360.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.Lorbenix.PhotoEditor360.BaseApplication;
import com.Lorbenix.PhotoEditor360.R;
import com.Lorbenix.PhotoEditor360.model.PhotoshoperMiniLayerItem;
import com.Lorbenix.PhotoEditor360.tool.PhotoshoperBitmapUtil;
import com.Lorbenix.PhotoEditor360.ui.PhotoshoperCreativeActivity;
import com.Lorbenix.PhotoEditor360Pre.quickaction.MakeupPreActionItem;
import com.Lorbenix.PhotoEditor360Pre.quickaction.MakeupPreQuickAction;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class PhotoshoperMiniLayerAdapter extends ArrayAdapter<PhotoshoperMiniLayerItem> {
    public PhotoshoperCreativeActivity activity;
    /**
     * This is the same list given to the ArrayAdapter superclass, so the superclass's remove() in
     * the delete action shrinks what getCount and getItem read here.
     */
    public List<PhotoshoperMiniLayerItem> items;
    public LayoutInflater inflater;

    public PhotoshoperMiniLayerAdapter(PhotoshoperCreativeActivity context, int textViewResourceId, List<PhotoshoperMiniLayerItem> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
    }

    public PhotoshoperMiniLayerItem getItem(int i) {
        return i < this.items.size() ? (PhotoshoperMiniLayerItem) this.items.get(i) : null;
    }

    public int getCount() {
        return this.items.size();
    }

    public int getViewTypeCount() {
        return 3;
    }

    public int getItemViewType(int position) {
        // There are three view types by position remainder; position 4 has type 1 and reuses only
        // rows from positions 1, 7 and so on.
        return position % 3;
    }

    public View getView(final int position, View contentView, ViewGroup parent) {
        View view;
        if (contentView == null) {
            view = this.inflater.inflate(R.layout.photoshoper_item_mini_layer, parent, false);
        } else {
            view = contentView;
        }
        // Null only for a position at or past the end of the list.
        final PhotoshoperMiniLayerItem layerItem = getItem(position);
        final ImageView miniImage = view.findViewById(R.id.mini_img);
        if (layerItem != null) {
            // Sources are tried in this order: the bitmap already on the layer, then a resource
            // id, then a stored path loaded with the cached display options, then the display path
            // with the loader's defaults.
            BitmapDrawable tDrawable = (BitmapDrawable) layerItem.getImageView().getDrawable();
            if (tDrawable != null) {
                Bitmap tBitmap = tDrawable.getBitmap();
                // A drawable holding no bitmap leaves the thumbnail as the reused row had it.
                if (tBitmap != null) {
                    miniImage.setImageBitmap(tBitmap);
                }
            } else if (getItem(position).getUri().isResource()) {
                miniImage.setImageResource(layerItem.getUri().getResId());
            } else if (getItem(position).getUri().hasPath()) {
                // Loading is asynchronous, and the listener sets the thumbnail when the bitmap
                // arrives, after getView has returned.
                BaseApplication.getImageLoader().loadImage(layerItem.getUri().getPath(), BaseApplication.getCachedDisplayOptions(), new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        miniImage.setImageBitmap(loadedImage);
                    }
                });
            } else {
                BaseApplication.getImageLoader().loadImage(layerItem.getUri().getDisplayPath(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        miniImage.setImageBitmap(loadedImage);
                    }
                });
            }
        }
        final ImageView showLayerButton = view.findViewById(R.id.show_my_layer);
        // The toggle icon mirrors the layer's current visibility each time the row is bound.
        if (layerItem.getImageView().getVisibility() == View.VISIBLE) {
            showLayerButton.setImageResource(R.drawable.layer_visible);
        } else {
            showLayerButton.setImageResource(R.drawable.layer_hidden);
        }
        showLayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layerItem.getImageView().clearAnimation();
                // Hidden layers are set to GONE, so they take no space, and a second tap shows the
                // layer again.
                if (layerItem.getImageView().getVisibility() != View.VISIBLE) {
                    showLayerButton.setImageResource(R.drawable.layer_visible);
                    layerItem.getImageView().setVisibility(View.VISIBLE);
                } else if (layerItem.getImageView().getVisibility() == View.VISIBLE) {
                    showLayerButton.setImageResource(R.drawable.layer_hidden);
                    layerItem.getImageView().setVisibility(View.GONE);
                }
                // Every toggle hides the opacity slider and calls setCanExit(false), whichever way
                // it switched.
                activity.hideOpacitySlider();
                activity.setCanExit(false);
            }
        });
        ((ImageView) view.findViewById(R.id.tools_edit_img)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.hideOpacitySlider();
                // Menu ids 1 to 5 match the cases in onItemClick below, and the menu is rebuilt on
                // every tap of the edit button.
                MakeupPreActionItem rotateItem = new MakeupPreActionItem(1, activity.getString(R.string.photoshoper_rotate), activity.getResources().getDrawable(R.drawable.icon_rotate));
                MakeupPreActionItem flipVerticalItem = new MakeupPreActionItem(2, activity.getString(R.string.photoshoper_flip_vertical), activity.getResources().getDrawable(R.drawable.icon_flip_vertical));
                MakeupPreActionItem flipHorizontalItem = new MakeupPreActionItem(3, activity.getString(R.string.photoshoper_flip_horizontal), activity.getResources().getDrawable(R.drawable.icon_flip_horizontal));
                MakeupPreActionItem opacityItem = new MakeupPreActionItem(4, activity.getString(R.string.photoshoper_menu_opacity), activity.getResources().getDrawable(R.drawable.icon_opacity));
                MakeupPreActionItem removeItem = new MakeupPreActionItem(5, activity.getString(R.string.photoshoper_delete), activity.getResources().getDrawable(R.drawable.icon_delete));
                MakeupPreQuickAction rotateQuickAction = new MakeupPreQuickAction(activity, 1);
                rotateQuickAction.addActionItem(rotateItem);
                rotateQuickAction.addActionItem(flipVerticalItem);
                rotateQuickAction.addActionItem(flipHorizontalItem);
                rotateQuickAction.addActionItem(opacityItem);
                rotateQuickAction.addActionItem(removeItem);
                rotateQuickAction.setOnActionItemClickListener(new MakeupPreQuickAction.OnMakeupPreActionItemClickListener() {
                    @Override
                    public void onItemClick(MakeupPreQuickAction source, int pos, int actionId1) {
                        // layerItem and position were captured when the row was bound, so the
                        // actions apply to that layer and that index.
                        if (layerItem == null) {
                            return;
                        }
                        Bitmap src;
                        layerItem.getImageView().clearAnimation();
                        // action ids: 1 rotate, 2 flip vertical, 3 flip horizontal, 4 opacity, 5 delete
                        switch (actionId1) {
                            case 1:
                                // Reads the layer's current bitmap, so rotations add up: four taps
                                // of 90 degrees bring the layer back to its starting orientation.
                                src = ((BitmapDrawable) layerItem.getImageView().getDrawable()).getBitmap();
                                if (src != null) {
                                    Bitmap _rotateBitmap = PhotoshoperBitmapUtil.rotateBitmap(src, 90.0f);
                                    // The layer's drawable is replaced rather than rotated in
                                    // place, so later actions read the rotated bitmap.
                                    layerItem.getImageView().setImageDrawable(new BitmapDrawable(_rotateBitmap));
                                    // The layer and the thumbnail get separate BitmapDrawable
                                    // wrappers around the same rotated bitmap, which keeps the two
                                    // in step.
                                    miniImage.setImageDrawable(new BitmapDrawable(_rotateBitmap));
                                    activity.setCanExit(false);
                                    return;
                                }
                                // When there is no bitmap the action does nothing and setCanExit
                                // is not called.
                                return;
                            case 2:
                                src = ((BitmapDrawable) layerItem.getImageView().getDrawable()).getBitmap();
                                if (src != null) {
                                    // The mode passed to flipBitmap equals the action id: 2 here
                                    // and 3 in the next case.
                                    src = PhotoshoperBitmapUtil.flipBitmap(src, 2);
                                    layerItem.getImageView().setImageDrawable(new BitmapDrawable(src));
                                    miniImage.setImageDrawable(new BitmapDrawable(src));
                                    activity.setCanExit(false);
                                    return;
                                }
                                return;
                            case 3:
                                src = ((BitmapDrawable) layerItem.getImageView().getDrawable()).getBitmap();
                                if (src != null) {
                                    src = PhotoshoperBitmapUtil.flipBitmap(src, 3);
                                    layerItem.getImageView().setImageDrawable(new BitmapDrawable(src));
                                    miniImage.setImageDrawable(new BitmapDrawable(src));
                                    activity.setCanExit(false);
                                    return;
                                }
                                return;
                            case 4:
                                int _selectedlayerID = activity.getSelectedLayer();
                                // Opacity edits go to the selected layer, so this row's layer is
                                // selected first when it is not already.
                                if (_selectedlayerID != position) {
                                    activity.setSelectedLayer(position);
                                }
                                activity.setOpacityTarget(0);
                                activity.hideLayerList();
                                return;
                            case 5:
                                // Order matters here: getCount() still counts the layer being
                                // deleted. With 4 layers, for example, the selection becomes index
                                // 2, the last index left after remove() runs.
                                activity.removeChildView(layerItem.getImageView());
                                // Only removing the selected layer moves the selection; deleting
                                // any other layer leaves the selected index unchanged.
                                int selectedLayerID1 = activity.getSelectedLayer();
                                if (selectedLayerID1 == position) {
                                    activity.setSelectedLayer(getCount() - 2);
                                    activity.sortLayers();
                                }
                                if (getCount() > 0) {
                                    remove(layerItem);
                                }
                                activity.setCanExit(false);
                                return;
                            default:
                                return;
                        }
                    }
                });
                // The menu is anchored to the tapped edit button.
                rotateQuickAction.show(v);
            }
        });
        return view;
    }

    public boolean hasStableIds() {
        return true;
    }
}
