/*
 * Base of the export steps. The Operator sorts the steps by priority and calls render on the last
 * one. Each step gets the result of the step before it through requestSource, so a request travels
 * down the chain and the bitmaps come back up. A step whose settings don't ask for it only copies
 * its source's bitmap into the region's result. Settings are looked up by class in the operator's
 * StateHandler on every render.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Rect;

import java.math.BigDecimal;

import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.operator.Priority;

/**
 * One step of the export chain of an {@link Operator}. It renders a requested region from the
 * result of the step before it (its source) and the settings it is made for.
 *
 * @param <T> the settings class the step reads
 */
public abstract class Operation<T extends Settings> {
    /**
     * getSettings uses this key to look the settings up in the StateHandler.
     */
    public final Class<T> settingsClass;

    public Operation(Class<T> settingsClass) {
        this.settingsClass = settingsClass;
    }

    public abstract String getOperationName();

    /**
     * The place in the chain: operations run in the order of their priorities.
     */
    public abstract Priority getPriority();

    /**
     * The size of this step's whole result at the given down-scale factor.
     */
    public abstract Rect getChunkRect(Operator operator, float currentScale);

    /**
     * render calls this only when acceptsSettings returned true for the same settings object.
     */
    public abstract RequestResultI runOperation(Operator operator, T settings, ResultRegionI region);

    /**
     * Whether the settings ask for this step; otherwise the source is handed on as it is.
     */
    public abstract boolean acceptsSettings(T settings);

    /**
     * The memory a run takes, in multiples of the region's bitmap.
     */
    public abstract BigDecimal getCost(Operator operator, T settings);

    public T getSettings(Operator operator) {
        return operator.getStateHandler().getSettings(settingsClass);
    }

    /**
     * Renders the region with this step.
     */
    public RequestResultI render(Operator operator, ResultRegionI region) {
        // The settings are read once, so acceptsSettings and runOperation see the same object.
        T settings = getSettings(operator);
        if (acceptsSettings(settings)) {
            return runOperation(operator, settings, region);
        }
        RequestResultI result = region.getOrCreateResult();
        // The source is asked with region.copy() rather than the region itself, and only its
        // bitmap is taken into this step's result.
        result.setBitmap(requestSource(operator, region.copy()).getBitmap());
        return result;
    }

    /**
     * The result of the step before this one for the request.
     */
    public SourceRequestAnswerI requestSource(Operator operator, RequestI request) {
        // The Operator finds this step's place in its list; the first step has no source and
        // throws an IllegalStateException.
        return operator.requestSource(this, request);
    }

    public Rect getSourceChunkRect(Operator operator, float currentScale) {
        return operator.getSourceChunkRect(this, currentScale);
    }

    /**
     * The source's whole result at full size.
     */
    public Rect getFullSourceRect(Operator operator) {
        return getSourceChunkRect(operator, 1f);
    }

    /**
     * Sizes a cache of source results for a step that asks for its source at several scales. The
     * operator renders every request anew and keeps no cache, so this has nothing to set.
     */
    public void configureSourceCache(Operator operator, int cacheSize, int scaleCount, int scaleIndex) {
    }
}
