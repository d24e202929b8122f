/*
 * Connects a transform editor tool to a horizontal flip button, a counter-clockwise rotate button,
 * a straighten slider and a horizontal list of aspect options. Clicks on the two buttons and on
 * list items go straight to the tool; the slider ranges from -45 to 45. While the image is
 * horizontally flipped the slider shows the negated straighten angle, and slider changes are
 * negated back before they reach the tool, so it keeps its on-screen direction. On attach the
 * panel reports the slider's vertical screen position as its offset.
 */
package ly.img.android.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import ly.img.android.R;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.tools.TransformEditorTool;
import ly.img.android.sdk.utils.SetHardwareAnimatedViews;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.AdjustSlider;
import ly.img.android.ui.widgets.HorizontalListView;
import ly.img.android.ui.widgets.ImageSourceView;

/**
 * Tool panel with the flip button, the rotation button, the straighten slider and the aspect list.
 */
public class TransformToolPanel
  extends AbstractToolPanel<TransformEditorTool>
  implements DataSourceListAdapter.OnItemClickListener<AspectConfigInterface>, View.OnClickListener, AdjustSlider.AdjustBarChangeListener {

  public ImageSourceView flipButton;
  public ImageSourceView rotateButton;
  public HorizontalListView optionList;
  public TransformEditorTool editorTool;

  public static final int layoutResId = R.layout.imgly_panel_tool_transform;
  public DataSourceListAdapter aspectAdapter;
  public AdjustSlider slider;

  @Override
  public Animator createExitAnimator(final View abstractControlPanel) {
    AnimatorSet animatorSet = new AnimatorSet();

    animatorSet.playTogether(
      ObjectAnimator.ofFloat(abstractControlPanel, "alpha", 1, 0),
      ObjectAnimator.ofFloat(abstractControlPanel, "translationY", 0, abstractControlPanel.getHeight())
    );
    animatorSet.addListener(new SetHardwareAnimatedViews(abstractControlPanel));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @Override
  public Animator createShowAnimator(View abstractControlPanel) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
      ObjectAnimator.ofFloat(abstractControlPanel, "alpha", 0, 1),
      ObjectAnimator.ofFloat(abstractControlPanel, "translationY", abstractControlPanel.getHeight(), 0)
    );
    animatorSet.addListener(new SetHardwareAnimatedViews(abstractControlPanel));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @Override
  public int getLayoutResource() {
    return layoutResId;
  }

  @Override
  public void onDetached() {

  }

  /**
   * Reads the tool's current aspect, highlights it in the adapter and scrolls the list to it.
   */
  public void selectAspect() {
    AspectConfigInterface selection = editorTool.getAspectConfig();
    aspectAdapter.setSelection(selection);
    optionList.scrollToItem(selection);
  }

  @Override
  public void onAttached(Context context, View abstractControlPanel, TransformEditorTool abstractEditorTool) {
    super.onAttached(context, abstractControlPanel, abstractEditorTool);

    editorTool = abstractEditorTool;

    flipButton = abstractControlPanel.findViewById(R.id.buttonHorizontalFlip);
    rotateButton = abstractControlPanel.findViewById(R.id.buttonRotateCCW);

    // Each button is set up only when the layout contains it.
    if (flipButton != null) {
      flipButton.setImageSource(ImageSource.create(R.drawable.imgly_icon_horizontal_flip));
      flipButton.setOnClickListener(this);
    }

    if (rotateButton != null) {
      rotateButton.setImageSource(ImageSource.create(R.drawable.imgly_icon_rotate));
      rotateButton.setOnClickListener(this);
    }

    optionList = abstractControlPanel.findViewById(R.id.optionList);


    slider = abstractControlPanel.findViewById(R.id.slider);
    // Limits straightening to 45 degrees either way.
    slider.setMin(-45);
    slider.setMax(45);
    syncSliderWithTool();
    // Registered after the initial sync, so no listener is attached yet when the first value is
    // applied.
    slider.setChangeListener(this);

    aspectAdapter = new DataSourceListAdapter(context);
    aspectAdapter.setData(editorTool.getConfig().getAspects());
    aspectAdapter.setSelection(editorTool.getAspectConfig());
    aspectAdapter.setOnItemClickListener(this);
    optionList.setAdapter(aspectAdapter);

    // The vertical screen coordinate of the slider is passed to setPanelOffset.
    int[] position = new int[2];
    slider.getLocationOnScreen(position);
    setPanelOffset(position[1]);
  }


  @Override
  public void onItemClick(AspectConfigInterface item) {
    editorTool.setAspectConfig(item);
  }

  /**
   * Copies the tool's straighten angle to the slider, negated while flipped: angle 10 on a flipped
   * image shows as -10.
   */
  public void syncSliderWithTool() {
    if (editorTool.isHorizontalFlipped()) {
      slider.setValue(-editorTool.getStraightenAngle());
    } else {
      slider.setValue(editorTool.getStraightenAngle());
    }
  }

  @Override
  public void onValueChanged(AdjustSlider adjustSlider, float currentValue, boolean fromUser) {
    if (editorTool.isHorizontalFlipped()) {
      editorTool.setStraightenAngle(-currentValue);
    } else {
      editorTool.setStraightenAngle(currentValue);
    }
  }


  @Override
  public void onClick(View v) {
    // Dispatches by view id, since one listener serves both buttons; clicks from other views are
    // ignored.
    if (v.getId() == R.id.buttonRotateCCW) {
      editorTool.rotateCCW();
    } else if (v.getId() == R.id.buttonHorizontalFlip) {
      editorTool.flipHorizontal();
    }
  }
}
