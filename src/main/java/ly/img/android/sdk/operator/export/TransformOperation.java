package ly.img.android.sdk.operator.export;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import java.math.BigDecimal;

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
        // The output rect is the previous step's, turned about its centre by the rotation, so a
        // quarter turn swaps width and height.
        RectF bounds = new RectF(getSourceChunkRect(operator, fitWidth));
        Matrix rotation = new Matrix();
        rotation.setRotate(getSettings(operator).getNormalizedRotation(), bounds.centerX(), bounds.centerY());
        rotation.mapRect(bounds);
        Rect rect = new Rect();
        bounds.round(rect);
        return rect;
    }


    @Override
    public BigDecimal getCost(Operator operator, TransformSettings settings) {
        return new BigDecimal("1");
    }


    @Override
    public RequestResultI runOperation(Operator operator, TransformSettings transformSettings, ResultRegionI sourceRegion) {
        RequestResultI resultRegion = sourceRegion.getOrCreateResult();

        RequestI copy = sourceRegion.copy();
        Rect area = getFullSourceRect(operator);
        // The forward matrix rotates and then mirrors about the image centre. Its inverse is set
        // on the request so output coordinates map back to source coordinates. With only a
        // horizontal flip the inverse equals the forward matrix, because mirroring twice is the
        // identity.
        Transformation matrix = new Transformation();
        matrix.postRotate(transformSettings.getNormalizedRotation(), area.centerX(), area.centerY());
        if (transformSettings.isHorizontalFlip()) {
            matrix.postScale(-1, 1, area.centerX(), area.centerY());
        }

        copy.setMatrix(matrix.getInverse());
        resultRegion.setBitmap(requestSource(operator, copy).getBitmap());

        return resultRegion;
    }

}
