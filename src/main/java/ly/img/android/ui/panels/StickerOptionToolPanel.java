/*
 * Builds and drives the sticker options panel of an Android image editor, turning list taps,
 * slider moves and color picks into calls on a StickerOptionsEditorTool. onAttached finds the
 * views and fills a fixed quick-option list (add, delete, straighten, a spacer, undo, redo).
 * onAfterAttached then builds the per-sticker option list from the sticker config's option mode,
 * so it must run after onAttached. Brightness, contrast and saturation items switch a shared
 * seek-slider mode that updateSeekBar animates in or out. Color picker results come back through
 * onColorSelected, and updateHistoryOptions switches the undo and redo items between enabled and
 * disabled.
 */
package ly.img.android.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

import ly.img.android.R;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.config.SpaceFill;
import ly.img.android.sdk.models.config.interfaces.DataSourceInterface;
import ly.img.android.sdk.models.constant.DrawableState;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.tools.AbstractColorEditorTool;
import ly.img.android.sdk.tools.AbstractToolPanel;
import ly.img.android.sdk.tools.StickerEditorTool;
import ly.img.android.sdk.tools.StickerOptionsEditorTool;
import ly.img.android.sdk.utils.ColorFillSource;
import ly.img.android.sdk.utils.SetHardwareAnimatedViews;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.widgets.HorizontalListView;
import ly.img.android.ui.widgets.SeekSlider;

/**
 * Tool panel for sticker options
 */
public class StickerOptionToolPanel extends AbstractToolPanel<StickerOptionsEditorTool> implements DataSourceListAdapter.OnItemClickListener<StickerOptionToolPanel.StickerOption>, AbstractColorEditorTool.OnColorSelected<StickerEditorTool.COLOR_TYPE>, SeekSlider.OnSeekBarChangeListener
{
    /**
     * Layout in which onAttached looks up the seekBar, optionList, quickOptionList and optionBar
     * ids.
     */
    public static final int layoutId = R.layout.imgly_panel_tool_sticker_options;
    /**
     * Set in onAttached; every action, value read and color read in this panel goes through it.
     */
    public StickerOptionsEditorTool editorTool;
    public SeekSlider seekSlider;
    /**
     * The quick-option items, kept so updateHistoryOptions can find the undo and redo entries
     * after attach.
     */
    public ArrayList<AbstractConfig> optionItems;
    public DataSourceListAdapter optionAdapter;
    public DataSourceListAdapter quickOptionAdapter;
    /**
     * Set by createOptionList only for INK_STICKER and TINT_STICKER modes; onColorSelected writes
     * the picked color into it.
     */
    public StickerColorOption colorOption;
    public View optionBar;
    public HorizontalListView optionList;
    public HorizontalListView quickOptionList;
    /**
     * NONE means the slider is hidden and slider changes are ignored; changed only through
     * setSeekBarMode.
     */
    public SEEK_BAR_MODE seekBarMode = SEEK_BAR_MODE.NONE;
    /**
     * The running slider animation, kept so the next updateSeekBar call can cancel it before
     * starting its own.
     */
    public AnimatorSet seekAnimator = null;


    public StickerOptionToolPanel()
    {
    }

    /**
     * Fades content from opaque to transparent and moves it down by the option list's height over
     * 300 ms. It reads optionList, so onAttached must have run.
     */
    @Override
    public Animator createShowAnimator(View content)
    {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(content, "alpha", 1, 0),
                ObjectAnimator.ofFloat(content, "translationY", 0, optionList.getHeight())
        );
        animatorSet.addListener(new SetHardwareAnimatedViews(content));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    /**
     * Fades both lists in over 300 ms. The option list rises from its own height to 0, and the
     * quick list moves from half its height to the slider's height. It reads seekSlider, so the
     * slider must have been found in onAttached.
     */
    @Override
    public Animator createExitAnimator(View content)
    {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(optionList, "alpha", 0, 1),
                ObjectAnimator.ofFloat(quickOptionList, "alpha", 0, 1),
                ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0),
                ObjectAnimator.ofFloat(quickOptionList, "translationY", quickOptionList.getHeight() / 2, seekSlider.getHeight())
        );
        animatorSet.addListener(new SetHardwareAnimatedViews(optionList, quickOptionList));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public int getLayoutResource()
    {
        return layoutId;
    }

    /**
     * Needs optionAdapter and editorTool from onAttached. A null sticker config or a missing
     * optionBar leaves the option list as it is. Otherwise the bar is hidden when the built list
     * has no items.
     */
    @Override
    public void onAfterAttached()
    {
        if (this.optionBar != null)
        {
            ImageStickerConfig stickerOption = this.editorTool.getImageStickerConfig();
            if (stickerOption != null)
            {
                this.optionAdapter.setData(this.createOptionList(stickerOption));
                this.optionBar.setVisibility(optionAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }


    public void updateQuickOptionListVisibility(EditorMenuState stateHandler)
    {
        if (this.quickOptionList != null)
        {
            // The quick list is shown only while getCurrentTool() returns this panel's tool. INVISIBLE keeps
            // the list's space in the layout.
            this.quickOptionList.setVisibility(stateHandler.getCurrentTool() == editorTool ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Stores the tool, binds the three views and creates both adapters, with this panel as the
     * click listener on each. It fills the quick list right away. The option list is filled later,
     * in onAfterAttached.
     */
    @Override
    public void onAttached(Context context, View content, final StickerOptionsEditorTool stateHandler)
    {
        this.editorTool = stateHandler;
        this.seekSlider = content.findViewById(R.id.seekBar);
        this.optionList = content.findViewById(R.id.optionList);
        this.quickOptionList = content.findViewById(R.id.quickOptionList);
        if (seekSlider != null)
        {
            seekSlider.setOnSeekBarChangeListener(this);
            // The slider range is -1..1 with 0 in the middle; onSliderValueChanged and
            // updateSeekBar map the contrast value into and out of this range.
            this.seekSlider.setMin(-1);
            this.seekSlider.setMax(1);
            // Starts hidden: transparent and pushed down by its own height. The quick list gets
            // the same offset so both start from the slider's hidden position that updateSeekBar
            // animates from.
            this.seekSlider.setAlpha(0);
            this.seekSlider.setValue(0);
            this.seekSlider.setTranslationY(seekSlider.getHeight());
            this.quickOptionList.setTranslationY(seekSlider.getHeight());
        }

        // optionAdapter has to exist before createOptionList runs, because that method writes its
        // result straight into this adapter.
        optionAdapter = new DataSourceListAdapter(context);
        this.optionBar = content.findViewById(R.id.optionBar);
        optionAdapter.setOnItemClickListener(this);
        this.optionList.setAdapter(optionAdapter);

        quickOptionAdapter = new DataSourceListAdapter(context);
        // Undo and redo start disabled here and only change when updateHistoryOptions is called.
        optionItems = createQuickOptionList();
        quickOptionAdapter.setData(optionItems);
        quickOptionAdapter.setOnItemClickListener(this);
        this.quickOptionList.setAdapter(quickOptionAdapter);
    }


    /**
     * Brings the undo and redo items in line with a history state. Items of other types in the
     * quick list are skipped. Nothing happens before onAttached has filled optionItems.
     */
    public void updateHistoryOptions(HistoryState historyChanged)
    {
        if (optionItems != null)
        {
            for (AbstractConfig untypedOption : optionItems)
            {
                if (untypedOption instanceof HistoryStateOption)
                {
                    // The enabled flag is recomputed for every history item on each call, and the
                    // item is passed to invalidateItem after the change. REDO follows canRedo(1)
                    // and UNDO follows canUndo(1).
                    HistoryStateOption option = (HistoryStateOption) untypedOption;

                    option.setEnabled2(
                            ((option.option2 == OPTION.REDO && historyChanged.canRedo(1))
                                    || (option.option2 == OPTION.UNDO && historyChanged.canUndo(1))
                            ));

                    quickOptionAdapter.invalidateItem(option);
                }
            }
        }
    }

    /**
     * The add order is the display order. SpaceFill(1) sits between the sticker actions and the
     * history pair.
     */
    public ArrayList<AbstractConfig> createQuickOptionList()
    {
        ArrayList<AbstractConfig> retList = new ArrayList<>();
        retList.add(new StickerQuickOption(OPTION.ADD));
        retList.add(new StickerQuickOption(OPTION.DELETE));
        retList.add(new StickerQuickOption(OPTION.STRAIGHTEN));
        retList.add(new SpaceFill(1));
        retList.add(new HistoryStateOption(OPTION.UNDO, false));
        retList.add(new HistoryStateOption(OPTION.REDO, false));
        return retList;
    }

    /**
     * Builds the per-sticker items and also puts them into optionAdapter directly.
     * ADJUSTMENT_OPTIONS has no break, so it falls through to NON_OPTIONS's break. Example:
     * TINT_STICKER gives [tint color, flip H, to front]; ADJUSTMENT_OPTIONS gives [brightness,
     * contrast, saturation, flip H, to front]; any other mode throws.
     */
    public ArrayList<AbstractConfig> createOptionList(ImageStickerConfig stickerOptionMode)
    {
        ArrayList<AbstractConfig> retList = new ArrayList<>();

        switch (stickerOptionMode.getOptionMode())
        {
            case INK_STICKER:
                this.colorOption = new StickerColorOption(OPTION.COLOR_INK, editorTool.getInkColor());
                retList.add(this.colorOption);
                break;
            case TINT_STICKER:
                this.colorOption = new StickerColorOption(OPTION.COLOR_TINT, editorTool.getTintColor());
                retList.add(this.colorOption);
                break;
            case ADJUSTMENT_OPTIONS:
                retList.add(new StickerOption(OPTION.BRIGHTNESS));
                retList.add(new StickerOption(OPTION.CONTRAST));
                retList.add(new StickerOption(OPTION.SATURATION));
            case NON_OPTIONS:
                break;
            default:
                throw new RuntimeException("Not supported option mode");
        }
        retList.add(new StickerOption(OPTION.FLIP_H));
        retList.add(new StickerOption(OPTION.TO_FRONT));


        optionAdapter.setData(retList);

        return retList;
    }

    /**
     * Each option maps to one action. Color, flip and to-front actions also pass NONE to
     * setSeekBarMode, which hides the slider. Undo, redo, add, delete and straighten leave the
     * slider mode unchanged. The three adjustment items toggle their slider mode.
     */
    @Override
    public void onItemClick(StickerOption option)
    {
        switch (option.option)
        {
            case REDO:
                editorTool.redo();
                break;
            case UNDO:
                editorTool.undo();
                break;
            case ADD:
                this.addSticker();
                break;
            case COLOR_INK:
                this.openInkColorPicker();
                // When the mode is already NONE, setSeekBarMode's toggle branch also clears the
                // option list selection.
                setSeekBarMode(SEEK_BAR_MODE.NONE);
                break;
            case COLOR_TINT:
                this.openTintColorPicker();
                setSeekBarMode(SEEK_BAR_MODE.NONE);
                break;
            case DELETE:
                this.editorTool.deleteSticker();
                break;
            case FLIP_V:
                this.editorTool.flipSticker(true);
                setSeekBarMode(SEEK_BAR_MODE.NONE);
                break;
            case FLIP_H:
                this.editorTool.flipSticker(false);
                setSeekBarMode(SEEK_BAR_MODE.NONE);
                break;
            case TO_FRONT:
                this.editorTool.bringToFront();
                setSeekBarMode(SEEK_BAR_MODE.NONE);
                break;
            case STRAIGHTEN:
                this.editorTool.straighten();
                break;
            case CONTRAST:
                setSeekBarMode(SEEK_BAR_MODE.CONTRAST);
                break;
            case BRIGHTNESS:
                setSeekBarMode(SEEK_BAR_MODE.BRIGHTNESS);
                break;
            case SATURATION:
                setSeekBarMode(SEEK_BAR_MODE.SATURATION);
                break;
        }

    }

    @Override
    public void onDetached()
    {

    }

    /**
     * The picker gets the current ink color and this panel as the callback; the chosen color
     * returns through onColorSelected with type INK.
     */
    public void openInkColorPicker()
    {
        this.editorTool.openInkColorPicker(this.editorTool.getInkColor(), this);
    }

    /**
     * Same as the ink picker, but for the tint color; the result arrives with type TINT.
     */
    public void openTintColorPicker()
    {
        this.editorTool.openTintColorPicker(this.editorTool.getTintColor(), this);
    }

    /**
     * Adding goes through duplicateSticker on the tool.
     */
    public void addSticker()
    {
        this.editorTool.duplicateSticker();
    }

    /**
     * Writes the color to the tool and then redraws the color item. colorOption is only set in INK
     * or TINT mode, so this relies on the list having been built in one of those modes. Marking
     * the thumbnail dirty before invalidateItem lets the adapter rebuild the swatch from the new
     * color.
     */
    @Override
    public void onColorSelected(int color, StickerEditorTool.COLOR_TYPE type)
    {
        switch (type)
        {
            case TINT:
                this.editorTool.setTintColor(color);
                break;
            case INK:
                this.editorTool.setInkColor(color);
                break;
        }
        colorOption.setColor(color);
        colorOption.setThumbnailDirty(true);
        optionAdapter.invalidateItem(colorOption);
    }


    /**
     * Toggle: choosing the active mode again switches to NONE and clears the list selection.
     * Example: tapping Brightness shows the slider, and tapping it again hides it. Any other mode
     * replaces the current one. updateSeekBar always runs afterward.
     */
    public final void setSeekBarMode(SEEK_BAR_MODE newMode)
    {
        if (seekBarMode == newMode)
        {
            seekBarMode = SEEK_BAR_MODE.NONE;
            optionAdapter.setSelection(null);
        }
        else
        {
            seekBarMode = newMode;
        }
        updateSeekBar();
    }


    /**
     * Animates the slider to the tool's current value for the active mode and shows or hides it.
     * Positive contrast is halved to fit the slider range, so a contrast of 1.6 shows as 0.8 and
     * -0.4 stays -0.4. SATURATION mode reads the tool's hue value. Nothing happens without a
     * slider view.
     */
    public void updateSeekBar()
    {
        if (seekSlider != null)
        {
            float value = 0;

            switch (seekBarMode)
            {
                case BRIGHTNESS:
                    value = editorTool.getBrightness();
                    break;
                case CONTRAST:
                    value = editorTool.getContrast();
                    if (value > 0)
                    {
                        value /= 2;
                    }
                    break;
                case SATURATION:
                    value = editorTool.getHue();
                    break;
                case NONE:
                    break;
                default:
                    throw new RuntimeException("Unhandled SeekBar mode");
            }

            final boolean show = seekBarMode != SEEK_BAR_MODE.NONE;

            // Cancels the previous transition so two animator sets never drive the same properties
            // at once.
            if (seekAnimator != null)
            {
                seekAnimator.cancel();
                seekAnimator = null;
            }

            AnimatorSet animatorSeekSet = new AnimatorSet();
            // Every animation starts from the view's current value, so an interrupted transition
            // carries on from where it stopped instead of jumping.
            animatorSeekSet.playTogether(
                    ObjectAnimator.ofFloat(seekSlider, "value", seekSlider.getValue(), value),
                    ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), show ? 1 : 0),
                    ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(), show ? 0 : seekSlider.getHeight()),
                    ObjectAnimator.ofFloat(quickOptionList, "translationY", seekSlider.getTranslationY(), !show ? seekSlider.getHeight() : 0)
            );

            // Makes the slider visible at the start so the fade-in can be seen. At the end it sets
            // INVISIBLE if the slider faded to 0. Cancelling an Android animator calls
            // onAnimationCancel before onAnimationEnd, so the flag keeps a replaced animation from
            // changing visibility.
            animatorSeekSet.addListener(new Animator.AnimatorListener()
            {
                public boolean cancelled = false;

                @Override
                public void onAnimationStart(Animator animation)
                {
                    seekSlider.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    if (!cancelled)
                    {
                        seekSlider.setVisibility(seekSlider.getAlpha() == 0 ? View.INVISIBLE : View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                    cancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });

            animatorSeekSet.setDuration(300);
            seekAnimator = animatorSeekSet;

            animatorSeekSet.start();
        }
    }

    /**
     * Undoes the mapping in updateSeekBar. In CONTRAST mode positive values are doubled, so slider
     * 0.5 becomes contrast 1.0 and -0.3 stays -0.3; contrast therefore spans -1..2. In NONE mode
     * slider moves are ignored.
     */
    @Override
    public void onSliderValueChanged(SeekSlider seekSlider, float v)
    {
        switch (seekBarMode)
        {
            case BRIGHTNESS:
                editorTool.setBrightness(v);
                break;
            case CONTRAST:
                if (v > 0)
                {
                    v *= 2;
                }
                editorTool.setContrast(v);
                break;
            case SATURATION:
                editorTool.setHue(v);
                break;
        }
    }

    /**
     * Ends the tool's slider change on release, whatever the current mode.
     */
    @Override
    public void onSliderReleased(SeekSlider seekSlider, float v)
    {
        editorTool.endSliderChange();
    }

    /**
     * Undo or redo entry in the quick list. It reports a non-static thumbnail, so the adapter asks
     * for a bitmap, and the enabled flag picks between two cached images.
     */
    public static class HistoryStateOption extends StickerOption
    {
        /**
         * Copy of the option that updateHistoryOptions checks to decide between canRedo and
         * canUndo.
         */
        public final OPTION option2;
        public Bitmap enabledBitmap = null;
        public Bitmap disabledBitmap = null;
        public boolean enabled = true;

        public HistoryStateOption(OPTION option2, boolean enabled)
        {
            super(option2);
            this.option2 = option2;
            this.enabled = enabled;
        }

        /**
         * Only REDO and UNDO have icons here; any other option throws, so only those two should be
         * used to build this type.
         */
        @Override
        public int getThumbnailResId()
        {
            switch (option2)
            {

                case REDO:
                    return R.drawable.imgly_icon_redo;
                case UNDO:
                    return R.drawable.imgly_icon_undo;
                default:
                    throw new RuntimeException("Option not supported");
            }
        }

        /**
         * Only stores the flag; the caller must invalidate the item for the new look to be drawn,
         * as updateHistoryOptions does.
         */
        public void setEnabled2(boolean enabled)
        {
            this.enabled = enabled;
        }

        @Override
        public boolean isSelectable()
        {
            return false;
        }

        @Override
        public int getLayoutId()
        {
            return R.layout.imgly_list_item_quick_option;
        }

        @Override
        public boolean hasStaticThumbnail()
        {
            return false;
        }

        /**
         * Decodes the same drawable once for the enabled state set and once for the empty state
         * set, caching each. The enabled flag chooses which one is returned. position is not used.
         */
        @Override
        public Bitmap getThumbnailBitmap(int position)
        {
            ImageSource source = ImageSource.create(this.getThumbnailResId());


            if (enabledBitmap == null)
            {
                enabledBitmap = source.getBitmap(DrawableState.ENABLED_STATE_SET);
            }
            if (disabledBitmap == null)
            {
                disabledBitmap = source.getBitmap(DrawableState.EMPTY_STATE_SET);
            }

            return enabled ? enabledBitmap : disabledBitmap;
        }
    }

    /**
     * Color swatch item: the fill drawable is colored with the current color and combined with the
     * background drawable by ColorFillSource.
     */
    public static class StickerColorOption extends StickerOption
    {
        public int color = 0;
        public ColorFillSource fillSource;

        public StickerColorOption(OPTION option, int color)
        {
            super(option);
            this.color = color;
            fillSource = new ColorFillSource(
                    ImageSource.create(R.drawable.imgly_icon_option_sticker_color_bg),
                    ImageSource.create(R.drawable.imgly_icon_option_sticker_color_fill)
            );
        }

        @Override
        public boolean hasStaticThumbnail()
        {
            return false;
        }

        /**
         * Delegates to the positional overload; the position value has no effect there.
         */
        @Override
        public Bitmap getThumbnailBitmap()
        {
            return getThumbnailBitmap(1);
        }

        /**
         * Builds a new bitmap from the current color on every call, which is why onColorSelected
         * only marks the item dirty and invalidates it.
         */
        @Override
        public Bitmap getThumbnailBitmap(int position)
        {
            return fillSource.createColoredBitmap(color);
        }

        public void setColor(int color)
        {
            this.color = color;
        }
    }

    /**
     * Base list item for one OPTION. Its title comes from getTitleRes, and its icon, selectability
     * and option-list layout follow the option.
     */
    public static class StickerOption extends AbstractConfig implements DataSourceInterface<AbstractConfig.BindData>
    {
        public final OPTION option;

        public StickerOption(OPTION option)
        {
            super(getTitleRes(option));
            this.option = option;
        }

        /**
         * Every OPTION value has a case; the default only throws if a value is added to the enum
         * without a case here.
         */
        public static int getTitleRes(OPTION option)
        {
            switch (option)
            {
                case REDO:
                    return R.string.imgly_history_redo;
                case UNDO:
                    return R.string.imgly_history_undo;
                case ADD:
                    return R.string.imgly_sticker_option_add;
                case COLOR_INK:
                case COLOR_TINT:
                    return R.string.imgly_sticker_option_color;
                case DELETE:
                    return R.string.imgly_sticker_option_delete;
                case FLIP_V:
                    return R.string.imgly_sticker_option_flip_v;
                case FLIP_H:
                    return R.string.imgly_sticker_option_flip_h;
                case TO_FRONT:
                    return R.string.imgly_sticker_option_to_front;
                case STRAIGHTEN:
                    return R.string.imgly_sticker_option_straighten;
                case CONTRAST:
                    return R.string.imgly_sticker_option_contrast;
                case BRIGHTNESS:
                    return R.string.imgly_sticker_option_brightness;
                case SATURATION:
                    return R.string.imgly_sticker_option_saturation;
                default:
                    throw new RuntimeException("Option not supported");
            }

        }


        /**
         * ADD, STRAIGHTEN, REDO and UNDO have no case and throw here; the quick-list subclasses
         * supply their own icons for those.
         */
        @Override
        public int getThumbnailResId()
        {
            switch (option)
            {
                case COLOR_INK:
                case COLOR_TINT:
                    return R.drawable.imgly_icon_default_color_bg;
                case DELETE:
                    return R.drawable.imgly_icon_option_delete;
                case FLIP_V:
                    return R.drawable.imgly_icon_option_flip_vertical;
                case FLIP_H:
                    return R.drawable.imgly_icon_option_flip_horizontal;
                case TO_FRONT:
                    return R.drawable.imgly_icon_option_bring_to_front;
                case CONTRAST:
                    return R.drawable.imgly_icon_option_sticker_contrast;
                case BRIGHTNESS:
                    return R.drawable.imgly_icon_option_sticker_brightness;
                case SATURATION:
                    return R.drawable.imgly_icon_option_sticker_saturation;
                default:
                    throw new RuntimeException("Option not supported");
            }
        }

        /**
         * Only the three items that drive a slider mode can be selected, so setSeekBarMode's
         * setSelection(null) clears one of these.
         */
        @Override
        public boolean isSelectable()
        {
            return option == OPTION.BRIGHTNESS || option == OPTION.CONTRAST || option == OPTION.SATURATION;
        }

        @Override
        public int getLayoutId()
        {
            return R.layout.imgly_list_item_option;
        }

        @Override
        public boolean hasStaticThumbnail()
        {
            return true;
        }
    }

    /**
     * Quick-list variant with its own layout and icons. The title still comes from getTitleRes.
     * Options without a case get the to-front icon instead of throwing.
     */
    public static class StickerQuickOption extends StickerOption implements DataSourceInterface<AbstractConfig.BindData>
    {

        public StickerQuickOption(OPTION option)
        {
            super(option);
        }


        @Override
        public int getThumbnailResId()
        {
            switch (option)
            {
                case ADD:
                    return R.drawable.imgly_icon_add;
                case DELETE:
                    return R.drawable.imgly_icon_delete;
                case FLIP_V:
                    return R.drawable.imgly_icon_vertical_flip;
                case FLIP_H:
                    return R.drawable.imgly_icon_horizontal_flip;
                case STRAIGHTEN:
                    return R.drawable.imgly_icon_straighten;
                default:
                    return R.drawable.imgly_icon_to_front;
            }
        }

        @Override
        public int getLayoutId()
        {
            return R.layout.imgly_list_item_quick_option;
        }

    }


    /**
     * What the slider currently edits; updateSeekBar throws for any value added here without a
     * case there.
     */
    public enum SEEK_BAR_MODE
    {
        NONE, CONTRAST, SATURATION, BRIGHTNESS
    }

    /**
     * Identifies each list item's action; onItemClick switches on it, and getTitleRes gives each
     * value a title.
     */
    public static enum OPTION
    {
        ADD,
        COLOR_INK,
        COLOR_TINT,
        FLIP_H,
        FLIP_V,
        STRAIGHTEN,
        TO_FRONT,
        DELETE,
        REDO,
        UNDO,
        CONTRAST,
        SATURATION,
        BRIGHTNESS,
    }


}
