/*
 * Lets the user type or edit a text sticker's text, keeping a multi-line input field above the
 * soft keyboard. onAttached fills the field with the current sticker's text, or leaves it empty,
 * and registers a global layout listener; the show animation opens the keyboard only if it
 * finishes without being cancelled. On each layout pass onGlobalLayout estimates the keyboard
 * height, slides the input field and the action bar upward and fits the field's line count to the
 * visible area. onBeforeDetach slides the panel down, drops the listener, resets translations and
 * hides the keyboard, then, unless changes are reverted, stores the trimmed text with applyText.
 */
package ly.img.android.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.config.interfaces.FontConfigInterface;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.text.TextInBoundsDrawer;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.tools.TextEditEditorTool;
import ly.img.android.sdk.tools.TextEditorTool;
import ly.img.android.sdk.utils.SetHardwareAnimatedViews;
import ly.img.android.sdk.utils.Trace;

/**
 * Tool panel for entering and editing the text of a text sticker.
 */
public class TextToolPanel extends AbstractToolPanel<TextEditorTool>
  implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {
  /**
   * Layout inflated for this panel, returned by getLayoutResource.
   */
  public static final int layoutResId = R.layout.imgly_panel_tool_text;

  public EditText inputField;
  public TextInBoundsDrawer textDrawer;
  public AnimatorSet layoutAnimator;
  public TextEditorTool editorTool;
  public View panelView;

  public View rootView;
  /**
   * Set in onAttached; true only when the tool is a TextEditEditorTool that returned a non-null
   * current config, which is then held in stickerConfig.
   */
  public boolean hasExistingConfig = false;
  public TextStickerConfig stickerConfig;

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
      ObjectAnimator.ofFloat(rootView, "alpha", 0, 1),
      ObjectAnimator.ofFloat(rootView, "translationY", rootView.getHeight(), 0)
    );
    animatorSet.addListener(new SetHardwareAnimatedViews(rootView));
    animatorSet.setDuration(300);
    animatorSet.addListener(new Animator.AnimatorListener() {
      // Set by onAnimationCancel; the framework still calls onAnimationEnd after a cancel, so this
      // flag is what keeps the keyboard closed then.
      boolean cancelled = false;

      @Override
      public void onAnimationStart(final Animator animation) {

      }

      @Override
      public void onAnimationEnd(final Animator animation) {
        if (!cancelled) {
          setKeyboardVisible(true);
        }
      }

      @Override
      public void onAnimationCancel(final Animator animation) {
        cancelled = true;
      }

      @Override
      public void onAnimationRepeat(final Animator animation) {

      }
    });
    return animatorSet;
  }

  @Override
  public int getLayoutResource() {
    return layoutResId;
  }

  @Override
  public void onDetached() {
    View v = panelView != null ? panelView.getRootView() : null;
    v = v == null ? v : v.findViewById(R.id.imglyActionBar);
    if (v != null) {
      if (layoutAnimator != null) {
        layoutAnimator.cancel();
      }
      v.setTranslationY(0);
    }
  }

  /**
   * Turns the keyboard-tracking layout listener on or off, and on "off" also cancels the running
   * animation and zeroes the field and action bar translations.
   */
  public void updateLayoutListener(boolean on) {
    if (panelView != null) {

      // removeOnGlobalLayoutListener exists only from API 16; older versions need the deprecated
      // name.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        // Removing first means a repeated call with true still leaves exactly one registration.
        panelView.getViewTreeObserver().removeOnGlobalLayoutListener(TextToolPanel.this);
      } else {
        //noinspection deprecation
        panelView.getViewTreeObserver().removeGlobalOnLayoutListener(TextToolPanel.this);
      }

      if (on) {
        panelView.getViewTreeObserver().addOnGlobalLayoutListener(TextToolPanel.this);
      } else {
        if (layoutAnimator != null) {
          layoutAnimator.cancel();
        }
        View menuButton = panelView.getRootView().findViewById(R.id.imglyActionBar);
        inputField.setTranslationY(0);
        if (menuButton != null) {
          menuButton.setTranslationY(0);
        }
      }
    }
  }

  @Override
  public void onAttached(final Context context, final View abstractControlPanel, final TextEditorTool abstractEditorTool) {
    super.onAttached(context, abstractControlPanel, abstractEditorTool);
    editorTool = abstractEditorTool;
    panelView = abstractControlPanel;

    inputField = abstractControlPanel.findViewById(R.id.textInputField);
    inputField.setOnEditorActionListener(this);
    rootView = abstractControlPanel.findViewById(R.id.rootView);

    // The assignment inside the condition runs only for a TextEditEditorTool, so stickerConfig
    // stays as it was for a plain TextEditorTool.
    hasExistingConfig = editorTool instanceof TextEditEditorTool && (stickerConfig = ((TextEditEditorTool) editorTool).getCurrentStickerConfig()) != null;

    inputField.setText(hasExistingConfig ? stickerConfig.getText() : "");
    inputField.setSingleLine(false);
    inputField.setLines(5);
    // Places the cursor after the last character so typing continues the existing text.
    inputField.setSelection(inputField.getText().length());

    updateLayoutListener(true);
    textDrawer = new TextInBoundsDrawer();


    // The drawer's paint copies the field's typeface and size so its line height, used in
    // onGlobalLayout, matches the field's lines.
    TextPaint textPaint = textDrawer.getTextPaint();
    textPaint.setTypeface(inputField.getTypeface());
    textPaint.setTextSize(inputField.getTextSize());
  }

  /**
   * Updates the edited sticker in place when one exists; otherwise builds a new config and adds it
   * to the tool so a new sticker is placed. The gravity argument is used only for new configs.
   */
  public void applyText(String editable, Paint.Align gravity) {
    if (hasExistingConfig && stickerConfig != null) {
      stickerConfig.setText(editable);
      editorTool.updateStickerConfig(stickerConfig);

    } else {
      TextStickerConfig lastSelectedTextSticker = editorTool.getLastConfig(TextStickerConfig.class);
      if (lastSelectedTextSticker == null) {
        // With no earlier text sticker, the first configured font is used with white text and a
        // background color whose alpha is zero, so no background shows.
        stickerConfig = new TextStickerConfig(
          editable,
          gravity,
          (FontConfigInterface) editorTool.getConfig().getFonts().get(0),
          Color.WHITE, 0x00FFFFFF);
      } else { // if there was a sticker earlier selected we take it color scheme
        stickerConfig = new TextStickerConfig(
          editable, gravity,
          lastSelectedTextSticker.getFont(),
          lastSelectedTextSticker.getColor(),
          lastSelectedTextSticker.getBackgroundColor());
      }

      // Add the config to the tool, to place a new sticker.
      editorTool.addStickerConfig(stickerConfig);
    }
  }

  public void setKeyboardVisible(boolean show) {
    if (inputField != null) {
      InputMethodManager imm = (InputMethodManager) PESDK.getAppSystemService(Context.INPUT_METHOD_SERVICE);
      if (show) {
        // The field takes focus first because the input method shows the keyboard for the focused
        // view.
        inputField.requestFocusFromTouch();
        imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
      } else {
        imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
      }
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    editorTool.getStateHandler().getStateModel(EditorMenuState.class).closeToolPanel(false);
    return true;
  }

  @Override
  public void onGlobalLayout() {

    if (panelView != null) {
      Rect boundsWindow = RectRecycler.obtain();
      panelView.getWindowVisibleDisplayFrame(boundsWindow); /* Keyboard offset */


      final View menuButton = panelView.getRootView().findViewById(R.id.imglyActionBar);
      /* Read screen position of panelView in for that window */
      int[] positionOfPanelInWindow = new int[2];
      panelView.getLocationInWindow(positionOfPanelInWindow);

      /* Last offset to animated root view */
      int keyboardHeightOnScreen = panelView.getRootView().getMeasuredHeight() - (boundsWindow.bottom - positionOfPanelInWindow[1]);
      AnimatorSet animatorSet = new AnimatorSet();

      if (inputField != null && menuButton != null) {


        int[] position = new int[2];
        menuButton.getLocationInWindow(position);

        // A negative position is clamped to 0 so -ty below is never positive and the action bar is
        // never pushed down.
        position[1] = position[1] < 0 ? 0 : position[1];
        // The action bar is moved up by at most its own position in the window
        int ty = keyboardHeightOnScreen > position[1] ? position[1] : keyboardHeightOnScreen;

        // Each animation starts from the view's current translation, so a new layout pass
        // continues smoothly from where the previous one left the view.
        animatorSet.playTogether(
          ObjectAnimator.ofFloat(inputField, "translationY", inputField.getTranslationY(), -keyboardHeightOnScreen / 2),
          ObjectAnimator.ofFloat(menuButton, "translationY", menuButton.getTranslationY(), -ty)
        );

        // Number of text lines that fit into the visible area below the action bar
        int h = (int) ((boundsWindow.height() - menuButton.getHeight()) / this.textDrawer.getLineHeight());
        // getMaxLines exists only from API 16, so only there are unchanged line counts skipped;
        // older versions apply h after a 1000 ms delay on every layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          if (h != inputField.getMaxLines()) {
            inputField.setMinLines(h);
            inputField.setMaxLines(h);
            Trace.log("Layout", "setLines", h);
          }
        } else {
          inputField.postDelayed(new Runnable() {
            @Override
            public void run() {
              // Reads the field through the static accessor when the delayed task runs, so it uses
              // the panel's field at that time.
              getInputField(TextToolPanel.this).setMinLines(h);
              getInputField(TextToolPanel.this).setMaxLines(h);
              Trace.log("Layout", "setLines", h);
            }
          }, 1000);
        }
      }

      // The rectangle came from RectRecycler.obtain and is returned once its values have been
      // read.
      RectRecycler.recycle(boundsWindow);

      animatorSet.start();
      // Kept so onDetached and updateLayoutListener(false) can cancel it.
      layoutAnimator = animatorSet;
    }
  }

  public static EditText getInputField(TextToolPanel panel) {
    return panel.inputField;
  }

  @Override
  public int onBeforeDetach(final View abstractControlPanel, boolean revertChanges) {
    super.onBeforeDetach(abstractControlPanel, revertChanges);

    if (rootView != null) {
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(
        ObjectAnimator.ofFloat(rootView, "translationY", rootView.getTranslationY(), rootView.getMeasuredHeight())
      );
      animatorSet.addListener(new SetHardwareAnimatedViews(abstractControlPanel));
      animatorSet.setDuration(300);
      animatorSet.start();
    }


    // The listener is removed before the keyboard is hidden, so the layout pass caused by hiding
    // it does not animate the views again.
    updateLayoutListener(false);
    setKeyboardVisible(false);


    // The text is trimmed and always applied with centered alignment.
    if (!revertChanges && inputField != null) {
      String editable = inputField.getText().toString().trim();
      Paint.Align gravity = Paint.Align.CENTER;
      applyText(editable, gravity);
    }

    return 300;
  }
}
