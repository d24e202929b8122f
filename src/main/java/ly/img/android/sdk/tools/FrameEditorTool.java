/*
 * Frame tool that opens FrameToolPanel, edits FrameSettings and offers only the frames that suit
 * the current crop aspect. createView loads FrameSettings; setFrame and setFrameRatio write to it,
 * and once it exists setActive flags the preview dirty on each activation change.
 * getFilteredFrames reads the aspect from TransformSettings and passes it, together with the
 * editor context's frame list, to a FilteredFramesListWrapper. The wrapper stays registered as a
 * callback on that list and mirrors its changes while keeping the source order. removeFrameLayers
 * strips every FrameSettings layer from the layer list.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.Feature;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.state.FrameSettings;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.DataSourceArrayList;
import ly.img.android.ui.panels.FrameToolPanel;

public class FrameEditorTool extends AbstractEditorTool {

    public static final Parcelable.Creator<FrameEditorTool> CREATOR = new Creator<FrameEditorTool>()
    {
        @Override
        public FrameEditorTool createFromParcel(Parcel source)
        {
            return new FrameEditorTool(source);
        }

        @Override
        public FrameEditorTool[] newArray(int size)
        {
            return new FrameEditorTool[size];
        }
    };
    public FrameSettings frameSettings;
    /**
     * One wrapper per tool. It is reused across filterFrames calls, so its callback registration
     * and contents carry over from one call to the next.
     */
    public FilteredFramesListWrapper filteredFrames = new FilteredFramesListWrapper();
    /**
     * Cached on first use by getLayerListSettings; reach it through that getter, because the field
     * stays null until then.
     */
    public LayerListSettings layerListSettings;

    public FrameEditorTool(int nameTag, int iconTag) {
        super(nameTag, iconTag, FrameToolPanel.class);
    }

    public void removeFrameLayers() {
        LayerListSettings quadState = getLayerListSettings();
        // A copy is iterated so that removing layers inside the loop does not change the list
        // being walked.
        ArrayList<LayerListSettings.LayerSettings> list = new ArrayList<>(quadState.getLayers());

        for (LayerListSettings.LayerSettings currentLayerState : list) {
            // Only layers that are FrameSettings instances are removed; other layer kinds stay in
            // place.
            if (currentLayerState instanceof FrameSettings) {
                getLayerListSettings().removeLayer(currentLayerState);
            }
        }
    }

    public FrameConfigInterface getFrame() {
        // frameSettings is null until createView runs, so getFrame, getFrameRatio, setFrame and
        // setFrameRatio all need that call first.
        return frameSettings.getFrameConfig();
    }

    public float getFrameRatio() {
        return frameSettings.getFrameScale();
    }


    public ArrayList<FrameConfigInterface> getFilteredFrames() {
        return filterFrames(getStateHandler().getOrCreateState(TransformSettings.class).getAspectConfig());
    }

    public ArrayList<FrameConfigInterface> filterFrames(AspectConfigInterface aspectConfig) {
        // setSource re-registers only when the list instance differs, and setAspect rebuilds only
        // when the aspect differs, so repeated calls with the same inputs do little work. The list
        // returned is the wrapper itself, and it keeps updating after this call.
        filteredFrames.setSource(getEditorContext().getFrameList());
        filteredFrames.setAspect(aspectConfig);

        return filteredFrames;
    }

    public LayerListSettings getLayerListSettings() {
        if (layerListSettings == null) {
            // Fetched on the first call and kept in the field for later calls.
            layerListSettings = getStateHandler().getOrCreateState(LayerListSettings.class);
        }
        return layerListSettings;
    }

    public void setFrame(FrameConfigInterface frame) {
        this.frameSettings.setFrameConfig(frame);
    }

    public void setFrameRatio(float ratio) {
        this.frameSettings.setFrameScale(ratio);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public View createView(ViewGroup parent, StateHandler stateHandler) {
        View view = super.createView(parent, stateHandler);

        this.frameSettings = getStateHandler().getOrCreateState(FrameSettings.class);

        return view;
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Guards the case where setActive runs before createView has assigned frameSettings.
        if (frameSettings != null) {
            frameSettings.notifyPreviewDirty();
        }
    }

    @Override
    public final Feature getFeature() {
        return Feature.FRAME;
    }

    @Override
    public int getToolType() {
        return 1;
    }

    @Override
    public Class<? extends Settings>[] getRequiredSettings() {
        return new Class[]{FrameSettings.class};
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public FrameEditorTool(Parcel in) {
        super(in);
    }

    /**
     * This is a Wrapper to filter a given Array (frameList) And notifying every change on the list to its listener
     * do filter on the fly all items that are transferable to the given Aspect Ratio
     */
    public static class FilteredFramesListWrapper extends DataSourceArrayList<FrameConfigInterface>
            implements DataSourceArrayList.Callback {
        /**
         * Starts as an empty list of its own, so setSource always has a previous source to call
         * removeCallback on.
         */
        public DataSourceArrayList<FrameConfigInterface> sourceFrames = new DataSourceArrayList<>();
        /**
         * Set by setAspect and compared there with equals to skip rebuilds when the aspect is
         * unchanged.
         */
        public AspectConfigInterface aspect;

        /**
         * Test if an FrameConfigInterface will displayed.
         * Determined by an given AspectRatio ASPECT.
         *
         * @param item Test this item
         * @return True for displaying
         */
        public static boolean isExcluded(FrameConfigInterface item, AspectConfigInterface aspect) {
            // A true result means the frame is kept in this list, because callers insert it.
            // Patch, scalable and fixed-aspect frames always pass, as do frames matching the
            // aspect. A frame that is none of these is left out.
            return item.isPatchFrame() || item.isScalable() || item.isMatchingAspect(aspect) || item.isFixedAspect();
        }

        public void setAspect(AspectConfigInterface aspectConfig) {
            // aspectConfig must not be null, since equals is called on it; an aspect equal to the
            // current one returns without a rebuild.
            if (!aspectConfig.equals(this.aspect)) {
                this.aspect = aspectConfig;
                rebuildFilteredList();
            }
        }

        /**
         * Remove all FrameConfigInterfaces that exist in this list but not in sourceFrames
         */
        public final void removeStaleFrames() {
            int size = size();
            for (int i = 0; i < size; i++) {
                try {
                    // Membership is tested with contains, so it relies on the frames' equals.
                    if(!sourceFrames.contains(get(i))) {
                        remove(i);
                        // Stepping i back makes the element that shifted into slot i get checked
                        // as well.
                        i--;
                    }
                } catch (Exception ignored) {
                }
            }
        }

        /**
         * Rebuild the FilteredFrames from the source frames
         */
        public void rebuildFilteredList() {
            int size = sourceFrames.size();
            for (int i = 0; i < size; i++) {
                FrameConfigInterface item = sourceFrames.get(i);
                // Walks the source in order. A kept frame missing here is inserted at its
                // source-relative position, a dropped frame present here is removed, and any other
                // frame is left as it is.
                boolean displayed = contains(item);
                boolean exclude = isExcluded(item, aspect);

                if (exclude && !displayed) {
                    insertSorted(i);
                } else if (!exclude && displayed) {
                    remove(item);
                }
            }

            // Last, entries whose frame is no longer in the source at all are dropped; the source
            // walk above cannot find those.
            removeStaleFrames();
        }

        public void setSource(DataSourceArrayList<FrameConfigInterface> sourceFrames) {
            // Identity comparison: passing the same list again keeps the one existing callback
            // registration instead of adding a second.
            if (this.sourceFrames != sourceFrames) {
                // Unregistering from the old list first stops it from forwarding its changes into
                // this wrapper.
                this.sourceFrames.removeCallback(this);

                this.sourceFrames = sourceFrames;
                sourceFrames.addCallback(this);
            }
        }

        @Override
        public void onItemAdded(List list, int index) {
            // Stale entries are cleared first so that the indexOf lookups in insertSorted only
            // match frames still in the source.
            removeStaleFrames();

            FrameConfigInterface item = sourceFrames.get(index);
            boolean displayed = contains(item);
            boolean exclude = isExcluded(item, aspect);

            // Same keep-or-drop decision as rebuildFilteredList, applied to the single new index.
            if (exclude && !displayed) {
                insertSorted(index);
            } else if (!exclude && displayed) {
                remove(item);
            }
        }

        /**
         * Add the item added into sourceList into this if the item is excluded
         * Otherwise remove it from this
         *
         * @param list The SourceList
         * @param index The item position in the source list
         */
        @Override
        public void onItemInserted(List list, int index) {
            FrameConfigInterface item = sourceFrames.get(index);
            // Decides on isExcluded alone: a kept frame is placed through insertSorted, and any
            // other frame is removed from this list.
            if (isExcluded(item, aspect)) {
                insertSorted(index);
            } else {
                remove(item);
            }
        }

        /**
         * Remove the item removed into sourceList from this
         *
         * @param list The SourceList
         * @param index The item position in the source list
         */
        @Override
        public void onItemRemoved(List list, int index) {
            // The frame is looked up by index in sourceFrames, then removed here by equality.
            remove(sourceFrames.get(index));
        }

        @Override
        public void onItemChanged(List list, int index) {

        }

        @Override
        public void onDataChanged(List list) {
            // A bulk change refilters the whole source through rebuildFilteredList.
            rebuildFilteredList();
        }

        @Override
        public void onRangeRemoved(List list, int start, int end) {
            // Here end is inclusive, and each frame is removed by equality.
            for (int i = start; i <= end; i++) {
                remove(sourceFrames.get(i));
            }
        }

        @Override
        public void onRangeInserted(List list, int start, int end) {
            // Here end is exclusive, and each index is handled by onItemInserted.
            for (int i = start; i < end; i++) {
                onItemInserted(list, i);
            }
        }

        @Override
        public void onRangeChanged(List list, int start, int end) {

        }

        /**
         * Insert the item as sorted as into source frames
         */
        public final void insertSorted(int index) {
            // Finds the nearest earlier source frame that is already listed and adds the item
            // right after it, so this list keeps the source's relative order. Example: the source
            // is [A,B,C,D] and this list is [A,C]. Inserting D (index 3) checks C, finds it at
            // position 1, adds D at 2, and the list becomes [A,C,D].
            FrameConfigInterface item = sourceFrames.get(index);

            for (int i = index - 1; i >= 0; i--) {
                int id = indexOf(sourceFrames.get(i));
                if (id > -1) {
                    add(id + 1, item);
                    return;
                }
            }
            // No earlier source frame is listed, so the item goes first.
            add(0, item);
        }
    }
}
