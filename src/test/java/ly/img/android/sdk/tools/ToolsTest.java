/*
 * Tests each editor tool by building a fresh editor in setUp, attaching the tool's view to the
 * panel container with open, and then calling the panel's click or slider handlers directly.
 * Results are read back from the shared StateHandler, which owns every settings and state model
 * the panels write. Most tests bypass the menu state's openTool, so the tool is never pushed on
 * the tool stack. The adjustment test goes through openTool, and the text test pushes its tool by
 * hand, because closing a panel works on that stack.
 */
package ly.img.android.sdk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ly.img.android.R;
import ly.img.android.sdk.filter.GlFilterHatch;
import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.sdk.models.config.FrameConfig;
import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.constant.BlendMode;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.FilterSettings;
import ly.img.android.sdk.models.state.FocusSettings;
import ly.img.android.sdk.models.state.FrameSettings;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.layer.BrushLayerSettings;
import ly.img.android.sdk.models.state.layer.ImageStickerLayerSettings;
import ly.img.android.sdk.models.state.layer.TextLayerSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.activities.PhotoEditorActivity;
import ly.img.android.ui.panels.AdjustmentToolPanel;
import ly.img.android.ui.panels.BrushToolPanel;
import ly.img.android.ui.panels.FilterToolPanel;
import ly.img.android.ui.panels.FocusToolPanel;
import ly.img.android.ui.panels.FrameToolPanel;
import ly.img.android.ui.panels.MenuToolPanel;
import ly.img.android.ui.panels.OptionEntry;
import ly.img.android.ui.panels.OverlayToolPanel;
import ly.img.android.ui.panels.StickerOptionToolPanel;
import ly.img.android.ui.panels.TextToolPanel;

/**
 * Each tool's own logic, its panel changing its settings. The tools are built in the editor
 * directly: the licence that opening them through the menu asks for is refused here.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * One editor per test, rebuilt before each test; the handler and container below are taken
     * from it, so they always belong to the same editor instance.
     */
    public PhotoEditorActivity editor;
    public StateHandler stateHandler;
    public ViewGroup container;

    @Before
    public void setUp() {
        // The empty Intent carries no settings list, so the editor starts on its defaults, and
        // setup() runs it through create, start and resume so its views exist before any tool is
        // attached.
        editor = Robolectric.buildActivity(PhotoEditorActivity.class, new Intent()).setup().get();
        stateHandler = editor.getStateHandler();
        // The container the editor places tool panels in; open adds each tool's view here.
        container = editor.toolPanelContainer;
    }

    /**
     * Creates the tool's view against the same container and handler, attaches it, and only then
     * activates the tool; the tool is returned with its own type so tests can reach its panel.
     * Nothing here pushes it on the menu state's tool stack.
     */
    public <T extends AbstractEditorTool> T open(T tool) {
        container.addView(tool.createView(container, stateHandler));
        tool.activate();
        return tool;
    }

    @Test
    public void menuRefusesAToolTheLicenceDoesNotGrant() {
        // Right after launch the menu is the current tool; the cast would fail if any other tool
        // were on top.
        EditorToolMenu menu = (EditorToolMenu) stateHandler.getStateModel(EditorMenuState.class).getCurrentTool();
        // Index 1 of the configured tool list; the toast check below shows it is the filter tool.
        AbstractEditorTool filter = (AbstractEditorTool) stateHandler.getSettings(PESDKConfig.class).getTools().get(1);
        ((MenuToolPanel) menu.panel).onItemClick(filter);
        // A refused tool is never made current: the menu stays on top, and the user is told
        // instead.
        assertSame(menu, stateHandler.getStateModel(EditorMenuState.class).getCurrentTool());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("FILTER"));
    }

    @Test
    public void transformRotatesAndFlips() {
        // Built with the crop name and transform icon, as the menu lists it; the rotate and flip
        // buttons are found in the container once open has attached the view.
        open(new TransformEditorTool(R.string.imgly_tool_name_crop, R.drawable.imgly_icon_tool_transform));
        container.findViewById(R.id.buttonRotateCCW).performClick();
        container.findViewById(R.id.buttonHorizontalFlip).performClick();
        TransformSettings transform = stateHandler.getSettings(TransformSettings.class);
        // One counter-clockwise press on a fresh editor reads -90, so counter-clockwise turns are
        // stored as negative degrees; the flip is a separate flag, not folded into the rotation.
        assertEquals(-90, transform.getRotation());
        assertTrue(transform.isHorizontalFlip());
    }

    @Test
    public void filterPanelSetsTheFilter() {
        FilterEditorTool tool = open(new FilterEditorTool(R.string.imgly_tool_name_filter, 0));
        ((FilterToolPanel) tool.panel).onItemClick(new GlFilterHatch(R.string.imgly_filter_hatch, 0));
        // Only the filter's type is checked, so the settings may keep the passed object or an
        // equal one.
        assertTrue(stateHandler.getSettings(FilterSettings.class).getImageFilter() instanceof GlFilterHatch);
    }

    /**
     * The adjustment tool (no licence feature) opens from the menu state; closing it keeping the
     * change makes a history step the menu can undo.
     */
    @Test
    public void adjustmentPanelSetsTheSelectedAdjustmentAndClosingMakesItUndoable() {
        // Opened through the menu state rather than open, which pushes the tool on the tool stack;
        // closeToolPanel below acts on that stack.
        ColorAdjustmentEditorTool tool = new ColorAdjustmentEditorTool(R.string.imgly_tool_name_adjust, 0);
        EditorMenuState menuState = stateHandler.getStateModel(EditorMenuState.class);
        menuState.openTool(tool);
        AdjustmentToolPanel panel = (AdjustmentToolPanel) tool.panel;
        // Selecting an entry decides which adjustment the slider writes to; without this click the
        // slider value would go elsewhere.
        panel.onItemClick(new OptionEntry<ColorAdjustmentSettings.Event>(ColorAdjustmentSettings.Event.CONTRAST, "CONTRAST"));
        panel.onSliderValueChanged(panel.slider, 0.5f);
        ColorAdjustmentSettings adjustments = stateHandler.getSettings(ColorAdjustmentSettings.class);
        assertEquals(0.5f, adjustments.getContrast(), 0f);
        // Brightness stays at 0, so the slider changed only the selected adjustment.
        assertEquals(0f, adjustments.getBrightness(), 0f);

        // Passing false keeps the change instead of reverting it, as the undo step that follows
        // shows.
        menuState.closeToolPanel(false);
        assertTrue(stateHandler.canUndo());
        // The editor's undo button is pressed, not the handler's method, so the wiring from the
        // button to history is covered as well.
        editor.findViewById(R.id.undoButton).performClick();
        assertEquals(0f, adjustments.getContrast(), 0f);
    }

    @Test
    public void focusPanelSetsTheMode() {
        FocusEditorTool tool = open(new FocusEditorTool(R.string.imgly_tool_name_focus, 0));
        ((FocusToolPanel) tool.panel).onItemClick(new OptionEntry<FocusEditorTool.MODE>(FocusEditorTool.MODE.RADIAL, "RADIAL"));
        assertEquals(FocusEditorTool.MODE.RADIAL, stateHandler.getSettings(FocusSettings.class).getMode());
    }

    @Test
    public void framePanelSetsTheFrame() {
        FrameEditorTool tool = open(new FrameEditorTool(R.string.imgly_tool_name_frame, 0));
        // assertSame below checks that the settings store this very instance, not a rebuilt
        // config.
        FrameConfig frame = new FrameConfig(0, 0, 1, null, null, -1f, null, 1f);
        ((FrameToolPanel) tool.panel).onItemClick(frame);
        assertSame(frame, stateHandler.getSettings(FrameSettings.class).getFrameConfig());
    }

    @Test
    public void overlayPanelSetsTheBlendMode() {
        OverlayEditorTool tool = open(new OverlayEditorTool(R.string.imgly_tool_name_overlay, 0));
        ((OverlayToolPanel) tool.panel).onItemClick(new OptionEntry<BlendMode>(BlendMode.MULTIPLY, "MULTIPLY"));
        assertEquals(BlendMode.MULTIPLY, stateHandler.getSettings(OverlaySettings.class).getBlendMode());
    }

    @Test
    public void brushAddsItsLayerAndTakesTheColour() {
        BrushEditorTool tool = open(new BrushEditorTool(R.string.imgly_tool_name_brush, 0));
        BrushLayerSettings brush = stateHandler.getSettings(BrushLayerSettings.class);
        // Activating the brush tool alone inserts its layer settings into the layer list; no
        // stroke is needed.
        assertTrue(stateHandler.getSettings(LayerListSettings.class).getLayers().contains(brush));
        ((BrushToolPanel) tool.panel).onItemClick(stateHandler.getSettings(PESDKConfig.class).getColorList().get(3));
        // Entry 3 of the configured colour list is red, and picking it sets the brush layer's
        // colour.
        assertEquals(Color.RED, brush.getColor());
    }

    /**
     * The keyboard's Done closes the text panel keeping its text, placed as a layer (the tool is
     * put on the tool stack directly, as opening it through the menu is refused).
     */
    @Test
    public void textPanelsKeyboardDonePlacesTheTextAsALayer() {
        // The editor built from an empty Intent gets the font entry that the home screen's
        // settings list puts first, before the text tool is created.
        stateHandler.getSettings(PESDKConfig.class).getFonts().add(new FontConfig("victoria.ttf", "victoria.", "fonts/victoria.ttf"));
        TextEditorTool tool = open(new TextEditorTool(R.string.imgly_tool_name_text, 0));
        // Done closes the panel through the menu state's tool stack, so the tool must be on it for
        // the close to reach this tool.
        stateHandler.getStateModel(EditorMenuState.class).toolStack.add(tool);
        ((TextToolPanel) tool.panel).inputField.setText("Hello");
        ((TextToolPanel) tool.panel).inputField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // The new text layer is the fifth entry: the list already holds four layers before Done
        // adds it.
        TextLayerSettings text = (TextLayerSettings) stateHandler.getSettings(LayerListSettings.class).getLayers().get(4);
        assertEquals("Hello", ((ly.img.android.sdk.models.config.TextStickerConfig) text.getStickerConfig()).getText());
    }

    @Test
    public void stickerOptionsFlipAndUndoOnTheStickerHistory() {
        // A sticker with no image source and no extra options; only its flip and history are
        // exercised.
        ImageStickerLayerSettings sticker = new ImageStickerLayerSettings(new ImageStickerConfig(0, 0, null, ImageStickerConfig.OptionMode.NON_OPTIONS));
        StickerOptionsEditorTool tool = open(new StickerOptionsEditorTool(0, 0, sticker));
        tool.flipSticker(false);
        assertTrue(sticker.isFlipped());
        // Flipping records a step in the tool's own history, on its layer channel, separate from
        // the editor's undo.
        assertTrue(tool.history().canUndo(StickerOptionsEditorTool.HISTORY_LAYER));
        // Undo on the tool reverts that step, restoring the unflipped state.
        tool.undo();
        assertFalse(sticker.isFlipped());
    }

    /**
     * The panel's add option places another sticker of the same image as a layer and edits it.
     */
    @Test
    public void stickerPanelAddPlacesAnotherStickerLayerAndEditsIt() {
        ImageStickerLayerSettings sticker = new ImageStickerLayerSettings(new ImageStickerConfig(0, 0, null, ImageStickerConfig.OptionMode.NON_OPTIONS));
        StickerOptionsEditorTool tool = open(new StickerOptionsEditorTool(0, 0, sticker));
        // Opening the options tool puts its sticker into edit mode.
        assertTrue(sticker.isEditMode());
        ((StickerOptionToolPanel) tool.panel).onItemClick(new StickerOptionToolPanel.StickerQuickOption(StickerOptionToolPanel.OPTION.ADD));
        // ADD creates a new layer, adds it to the list and makes it the tool's current layer.
        assertTrue(stateHandler.getSettings(LayerListSettings.class).getLayers().contains(tool.currentLayer));
        // The new layer shares the original's sticker config, so it shows the same image.
        assertSame(sticker.getStickerConfig(), tool.currentLayer.getStickerConfig());
        assertTrue(tool.currentLayer.isEditMode());
        // Edit mode moves to the new layer, and the original leaves it.
        assertFalse(sticker.isEditMode());
    }
}
