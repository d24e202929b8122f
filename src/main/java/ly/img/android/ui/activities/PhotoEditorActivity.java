/*
 * Runs the editor screen. onCreate builds the StateHandler, loads the image info, and adds the
 * picture, focus, frame and transform layers in that order. It then registers the two listeners
 * and finally opens the menu tool. The tool stack in EditorMenuState decides what accept and Back
 * do: above the root menu they close the top tool, and on the menu they export or cancel. Export
 * runs asynchronously, and the activity finishes from its callback.
 */
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import ly.img.android.R;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FrameSettings;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.layer.FocusLayerSettings;
import ly.img.android.sdk.models.state.layer.PictureLayerSettings;
import ly.img.android.sdk.models.state.manager.EventListenerInterface;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.Operator;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.EditorToolMenu;
import ly.img.android.sdk.views.EditorPreview;

/**
 * The editor screen. It builds its StateHandler from the SettingsList of its Intent, shows the
 * image in the EditorPreview with the picture, focus, frame and transform layers, and the panel of
 * the open tool (first the menu). Accept closes the open tool keeping its change (a history step);
 * on the menu it exports the image and returns RESULT_OK with RESULT_IMAGE_PATH (and
 * SOURCE_IMAGE_PATH when the source is kept); cancel returns RESULT_CANCELED.
 */
public class PhotoEditorActivity extends Activity implements ImgLyContext, View.OnClickListener {

    public StateHandler stateHandler;
    public EditorPreview editorPreview;
    public ViewGroup toolPanelContainer;
    /**
     * The tool whose panel is currently in toolPanelContainer. It is compared with the stack top,
     * so the panel is rebuilt only when the top actually changes.
     */
    public AbstractEditorTool shownTool;

    /**
     * Kept in a final field so one instance is registered in onCreate. A size change reapplies the
     * load settings to the show state; a new image rect sets up the crop from both.
     */
    public final EventListenerInterface<EditorShowState.Event> showStateListener = new EventListenerInterface<EditorShowState.Event>() {
        @Override
        public void onStateEvent(EditorShowState.Event event) {
            EditorShowState showState = stateHandler.getStateModel(EditorShowState.class);
            if (event == EditorShowState.Event.CHANGE_SIZE) {
                showState.applyLoadSettings(stateHandler.getSettings(EditorLoadSettings.class));
            } else if (event == EditorShowState.Event.IMAGE_RECT) {
                stateHandler.getSettings(TransformSettings.class).setupCrop(showState, stateHandler.getSettings(EditorLoadSettings.class));
            }
        }
    };

    public final EventListenerInterface<EditorMenuState.Event> menuStateListener = new EventListenerInterface<EditorMenuState.Event>() {
        @Override
        public void onStateEvent(EditorMenuState.Event event) {
            // Only TOOL_STACK_CHANGED is handled; other menu events leave the shown panel as it
            // is.
            if (event == EditorMenuState.Event.TOOL_STACK_CHANGED) {
                showCurrentTool();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsList settingsList = getIntent().getParcelableExtra(ImgLyIntent.SETTINGS_LIST);
        stateHandler = new StateHandler(settingsList != null ? settingsList : new SettingsList());
        stateHandler.getSettings(EditorLoadSettings.class).loadImageInfo();

        // A new picture layer and a new focus layer are created for each editor, while frame and
        // transform are the StateHandler's own settings instances.
        LayerListSettings layers = stateHandler.getSettings(LayerListSettings.class);
        layers.addLayer(new PictureLayerSettings());
        layers.addLayer(new FocusLayerSettings());
        layers.addLayer(stateHandler.getSettings(FrameSettings.class));
        layers.addLayer(stateHandler.getSettings(TransformSettings.class));

        stateHandler.getStateModel(EditorShowState.class).addEventListener(showStateListener);
        stateHandler.getStateModel(EditorMenuState.class).addEventListener(menuStateListener);

        setContentView(R.layout.imgly_activity_photo_editor);
        editorPreview = findViewById(R.id.editorPreview);
        toolPanelContainer = findViewById(R.id.toolPanelContainer);
        findViewById(R.id.acceptButton).setOnClickListener(this);
        findViewById(R.id.cancelButton).setOnClickListener(this);

        // Opened last, after toolPanelContainer is assigned, because showCurrentTool, which
        // menuStateListener calls on TOOL_STACK_CHANGED, writes into that container.
        stateHandler.getStateModel(EditorMenuState.class).openTool(new EditorToolMenu());
    }

    @Override
    public StateHandler getStateHandler() {
        return stateHandler;
    }

    /**
     * Shows the panel of the tool on top of the tool stack.
     */
    public void showCurrentTool() {
        EditorMenuState menuState = stateHandler.getStateModel(EditorMenuState.class);
        AbstractEditorTool tool = menuState.getCurrentTool();
        // Same tool as already shown: nothing is rebuilt, so repeated stack events neither
        // re-create nor re-activate the panel.
        if (tool == shownTool) {
            return;
        }
        // The old panel's views go before the new tool's view is added; a null top tool leaves the
        // container empty.
        toolPanelContainer.removeAllViews();
        shownTool = tool;
        if (tool != null) {
            toolPanelContainer.addView(tool.createView(toolPanelContainer, stateHandler));
            tool.activate();
        }
        // Edit mode is updated from the menu state even when no tool is shown.
        stateHandler.getStateModel(EditorShowState.class).updateEditMode(menuState);
    }

    @Override
    public void onClick(View view) {
        EditorMenuState menuState = stateHandler.getStateModel(EditorMenuState.class);
        // A stack size above 1 means a tool sits over the root menu. For example, [menu, crop]
        // closes crop with false, while [menu] alone reaches saveAndFinish.
        if (view.getId() == R.id.acceptButton && menuState.toolStack.size() > 1) {
            menuState.closeToolPanel(false);
        } else if (view.getId() == R.id.acceptButton) {
            saveAndFinish();
        } else if (view.getId() == R.id.cancelButton) {
            cancel();
        }
    }

    @Override
    public void onBackPressed() {
        EditorMenuState menuState = stateHandler.getStateModel(EditorMenuState.class);
        // Back mirrors accept but passes true to closeToolPanel, the opposite flag; on the root
        // menu it cancels the whole editor.
        if (menuState.toolStack.size() > 1) {
            menuState.closeToolPanel(true);
        } else {
            cancel();
        }
    }

    /**
     * Ends with RESULT_CANCELED and no data. It is used by the cancel button, by Back on the root
     * menu and by an export that yields no file.
     */
    public void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Exports the edited image; returns its path, and the source's when the save policy keeps it.
     */
    public void saveAndFinish() {
        // setResult and finish happen in the callback, so the activity stays open until the export
        // reports back.
        new Operator(stateHandler).exportAsync(new Operator.ExportCallback() {
            @Override
            public void onExportDone(File outputFile) {
                // A null output file ends the editor as cancelled, with no result path.
                if (outputFile == null) {
                    cancel();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(ImgLyIntent.RESULT_IMAGE_PATH, outputFile.getAbsolutePath());
                Uri source = stateHandler.getSettings(EditorLoadSettings.class).getImageSourceUri();
                EditorSaveSettings saveSettings = stateHandler.getSettings(EditorSaveSettings.class);
                if (source != null && ContentResolver.SCHEME_FILE.equals(source.getScheme())
                        && saveSettings.getSavePolicy() == EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT) {
                    data.putExtra(ImgLyIntent.SOURCE_IMAGE_PATH, source.getPath());
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
