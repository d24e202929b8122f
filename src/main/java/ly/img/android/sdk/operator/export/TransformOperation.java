package ly.img.android.sdk.operator.export;

import android.graphics.Rect;

import java.math.BigDecimal;

import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.operator.Priority;

public class TransformOperation extends Operation<TransformSettings> {
    public TransformOperation() {
        super(TransformSettings.class);
    }

    @Override
    public String getOperationName() {
        return TransformOperation.class.getName();
    }

    @Override
    public Priority getPriority() {
        return Priority.TRANSFORM;
    }

    @Override
    public boolean acceptsSettings(TransformSettings settings) {
        // Always true, so this step runs even with zero rotation and no flip.
        return true;
    }

    @Override
    public Rect getChunkRect(Operator operator, float fitWidth) {
        // The output rect is the crop: its centre is kept in the unturned source and turned with the
        // image, its size is already the turned one (TransformSettings.transformRectAndMap).
        TransformSettings settings = getSettings(operator);
        Rect source = getSourceChunkRect(operator, fitWidth);
        MultiRect crop = settings.transformRectAndMap(MultiRect.obtain(), getTransformation(settings, source), source);
        Rect rect = new Rect();
        crop.round(rect);
        crop.recycle();
        return rect;
    }

    /**
     * The forward matrix: it rotates and then mirrors about the centre of area.
     */
    public Transformation getTransformation(TransformSettings transformSettings, Rect area) {
        Transformation matrix = new Transformation();
        matrix.postRotate(transformSettings.getNormalizedRotation(), area.centerX(), area.centerY());
        if (transformSettings.isHorizontalFlip()) {
            matrix.postScale(-1, 1, area.centerX(), area.centerY());
        }
        return matrix;
    }


    @Override
    public BigDecimal getCost(Operator operator, TransformSettings settings) {
        return new BigDecimal("1");
    }


    @Override
    public RequestResultI runOperation(Operator operator, TransformSettings transformSettings, ResultRegionI sourceRegion) {
        RequestResultI resultRegion = sourceRegion.getOrCreateResult();

        RequestI copy = sourceRegion.copy();
        // The inverse of the forward matrix is set on the request so output coordinates map back
        // to source coordinates. With only a horizontal flip the inverse equals the forward matrix,
        // because mirroring twice is the identity.
        Transformation matrix = getTransformation(transformSettings, getFullSourceRect(operator));

        copy.setMatrix(matrix.getInverse());
        resultRegion.setBitmap(requestSource(operator, copy).getBitmap());

        return resultRegion;
    }

}
