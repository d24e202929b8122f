/*
 * Applies a radial or linear focus blur to one chunk of the image in two RenderScript stages.
 * runOperation first builds a stack of levels of detail. For each level it requests the source at
 * 1/2^lod scale with a clamped margin, blurs it in two passes, and keeps the result together with
 * its texture offset, scale and max coordinate. A final merge pass binds all twelve level slots
 * and writes the chunk-sized output. The blur script is created on demand through getBlurScript
 * and destroyed at the end of each blur run, and all work runs under a lock on the instance that
 * also guards the shared transform matrix.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.renderscript.Allocation;
import androidx.renderscript.Float2;
import androidx.renderscript.RenderScript;

import java.math.BigDecimal;

import ly.img.android.PESDK;
import ly.img.android.ScriptC_render_blur;
import ly.img.android.ScriptC_render_blur_v5_0_2;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.state.FocusSettings;
import ly.img.android.sdk.operator.Priority;
import ly.img.android.sdk.tools.FocusEditorTool;
import ly.img.android.sdk.utils.Trace;

public class FocusOperation extends Operation<FocusSettings> {

    /**
     * RenderScript context taken from the app-wide PESDK context at construction; every Allocation
     * made in runOperation is created on it.
     */
    public final RenderScript renderScript;
    /**
     * Created on demand by getBlurScript, then destroyed and set to null at the end of each radial
     * or linear run, so each run works on a fresh script instance.
     */
    public ScriptC_render_blur blurScript;
    /**
     * Reused to rotate the focus line in linear mode; it is only touched inside the synchronized
     * block of runOperation.
     */
    public Matrix transformMatrix;

    public FocusOperation() {
        super(FocusSettings.class);

        renderScript = PESDK.getAppRsContext();
        transformMatrix = new Matrix();
    }

    @Override
    public String getOperationName() {
        return FocusOperation.class.getName();
    }

    /**
     * Uses the same chunk rectangle as the source, so chunk borders line up with what
     * requestSource returns.
     */
    @Override
    public Rect getChunkRect(Operator operator, float currentScale) {
        return getSourceChunkRect(operator, currentScale);
    }

    @Override
    public RequestResultI runOperation(Operator operator, FocusSettings settings, ResultRegionI region) {
        // Locks on the instance because blurScript and transformMatrix are shared fields that each
        // call reconfigures and then destroys or overwrites.
        synchronized (FocusOperation.this) {
            RequestResultI result = region.getOrCreateResult();

            // With no focus mode or zero intensity, the source bitmap for the region is passed
            // through as the result without any blurring.
            if (settings.getMode() == FocusEditorTool.MODE.NO_FOCUS || settings.getIntensity() == 0) {
                result.setBitmap(requestSource(operator, region.copy()).getBitmap());
                return result;
            }

            // The full source rect sets the pixel space for the focus settings and for clamping
            // the margins below.
            Rect bitmapRect = getFullSourceRect(operator);
            FocusSettings.ScaleContext context = settings.createScaleContext(RectRecycler
                    .obtain(0, 0, bitmapRect.width(), bitmapRect.height()));

            // Last level of detail whose size still exceeds 512 px
            float maxDim = Math.min(bitmapRect.width(), bitmapRect.height());
            // Example: a shorter side of 3000 stays above 512 at 3000, 1500 and 750 for i = 0, 1,
            // 2, then 375 stops the loop, so maxLod is 2. A shorter side of 512 or less breaks at
            // i = 0 and leaves maxLod at 11.
            int maxLod = 11;
            for (int i = 0; i < 11; i++) {
                if (maxDim / Math.pow(2, i) > 512)
                    maxLod = i;
                else
                    break;
            }

            if (settings.getMode() == FocusEditorTool.MODE.RADIAL || settings.getMode() == FocusEditorTool.MODE.LINEAR) {
                RequestI request = region.copy();
                Rect chunkRect = RectRecycler.obtainEmpty();
                chunkRect.set(region.getRoundedRect());

                // The blur radius grows with image size and intensity: a 3000 px shorter side at
                // intensity 0.5 gives 150 * 0.5 + 1 = 76.
                float radius = maxDim / 20f;
                radius *= settings.getIntensity();
                radius += 1;

                float transX = context.getFocusXInPixels();
                float transY = context.getFocusYInPixels();
                float angle = context.getAngle();
                float gradientRadius = context.getScaleInPixels();
                // falloff is the width of the band between the sharp area (scale) and the outer
                // gradient radius, in pixels.
                float falloff = context.getGradientRadiusInPixels() - context.getScaleInPixels();

                // Position of the bitmap origin relative to the chunk; both values are zero or
                // negative when the chunk lies inside the bitmap.
                int bitmapOffsetX = bitmapRect.left - chunkRect.left;
                int bitmapOffsetY = bitmapRect.top - chunkRect.top;

                // Twelve slots match the twelve lodTexture, lodMaxCoord, lodTexOffset and
                // lodTexScale globals set before the merge. Only slots 0..lodCount get filled; the
                // rest keep zero offsets and scales and (0, 0) max coordinates.
                Bitmap[] lodBitmaps = new Bitmap[12];
                Allocation[] lodAllocations = new Allocation[12];
                float[] texOffsetX = new float[12];
                float[] texOffsetY = new float[12];
                float[] texScaleX = new float[12];
                float[] texScaleY = new float[12];
                Float2[] targetOffsets = new Float2[12];
                for (int i = 0; i < 12; ++i) {
                    targetOffsets[i] = new Float2(0, 0);
                }

                // The number of downscaled levels rises with the square root of the radius and is
                // capped by maxLod: radius 76 gives ceil(sqrt(5.07)) = 3, which is cut to 2 when
                // maxLod is 2.
                int lodCount = Math.min((int) Math.ceil(Math.sqrt(radius / 15f)), maxLod);

                ScriptC_render_blur_v5_0_2 script = getBlurScript();
                // Five sampling steps apply to every level except the last, which overrides this
                // value inside the loop.
                script.set_steps(5);
                script.set_lodCount(lodCount);
                script.set_gradientRadius(gradientRadius);
                script.setRadius(radius);
                script.set_falloff(falloff);

                // For lodCount 2 this is 2^2 + 1 = 5. It is passed to configureSourceCache
                // together with 2^(lodCount - lod - 1), which is 2, 1 and then 0 (0.5 truncated)
                // for lods 0, 1 and 2.
                int lastLod = (int) Math.pow(2, lodCount) + 1;
                for (int lod = 0; lod <= lodCount; ++lod) {
                    // The coarsest level gets radius / 2^lod steps, but at least 5: radius 76 at
                    // lod 2 gives round(19) = 19.
                    if (lod == lodCount) {
                        int size = Math.round(radius / (float) Math.pow(2, lod));
                        size = Math.max(size, 5);
                        script.set_steps(size);
                    }

                    int scale = (int) Math.pow(2, lod);
                    float fscale = scale;
                    request.setScale(fscale);
                    configureSourceCache(operator, 2, (int) lastLod, (int) Math.pow(2, lodCount - lod - 1));
                    Rect chunkAmpRect = RectRecycler.obtainCopy(chunkRect);
                    Rect rect = chunkAmpRect;

                    // Adds a margin of five level pixels (5 * scale source pixels) around the
                    // chunk, clamped per side below so the padded rect never leaves bitmapRect.
                    // For example, scale 2 gives 10, but a chunk at left 3 only gets 3 on the
                    // left.
                    int radiusInPixels = 5 * scale;
                    int angle2PxR = radiusInPixels;
                    int angle2PxL = radiusInPixels;
                    int angle2PxB = radiusInPixels;
                    int angle2PxT = radiusInPixels;

                    if (rect.left - angle2PxL < bitmapRect.left) {
                        angle2PxL = Math.min(rect.left - bitmapRect.left, angle2PxL);
                    }

                    if (rect.top - angle2PxT < bitmapRect.top) {
                        angle2PxT = Math.min(rect.top - bitmapRect.top, angle2PxT);
                    }
                    if (rect.right + angle2PxR > bitmapRect.right) {
                        angle2PxR = Math.min(bitmapRect.right - rect.right, angle2PxR);
                    }
                    if (rect.bottom + angle2PxB > bitmapRect.bottom) {
                        angle2PxB = Math.min(bitmapRect.bottom - rect.bottom, angle2PxB);
                    }

                    float sizeX = rect.width();
                    float sizeY = rect.height();

                    // texOffset and texScale map the chunk into the padded level texture. A 100 px
                    // wide chunk with 10 px margins at scale 2 pads to 120, and 120 - 2 = 118
                    // gives a scale of 100/118 ≈ 0.85 and an offset of 10/118 ≈ 0.085.
                    texOffsetX[lod] = angle2PxL;
                    texOffsetY[lod] = angle2PxT;

                    rect.left -= angle2PxL;
                    rect.top -= angle2PxT;
                    rect.right += angle2PxR;
                    rect.bottom += angle2PxB;

                    texScaleX[lod] = (sizeX / (rect.width() - scale));
                    texScaleY[lod] = (sizeY / (rect.height() - scale));

                    texOffsetX[lod] /= (rect.width() - scale);
                    texOffsetY[lod] /= (rect.height() - scale);

                    // Integer division brings the padded rect into the level's pixel grid before
                    // it is set on the request.
                    rect.left /= scale;
                    rect.top /= scale;
                    rect.right /= scale;
                    rect.bottom /= scale;

                    request.setRect(rect);

                    Bitmap inBitmap = requestSource(operator, request).getBitmap();
                    Bitmap outBitmap = Bitmap.createBitmap(inBitmap.getWidth(),
                            inBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                    Allocation allocationA = Allocation.createFromBitmap(renderScript, inBitmap);
                    Allocation allocationB = Allocation.createFromBitmap(renderScript, outBitmap);
                    // Last valid pixel index of the level texture; it is used now as maxCoord and
                    // kept for the merge as lodMaxCoord.
                    targetOffsets[lod] = new Float2(inBitmap.getWidth() - 1, inBitmap.getHeight() - 1);

                    script.set_maxCoord(targetOffsets[lod]);
                    // Bitmap origin relative to the padded rect, converted to level pixels.
                    script.set_offset(new Float2(
                            (bitmapOffsetX + angle2PxL) / fscale,
                            (bitmapOffsetY + angle2PxT) / fscale));

                    // In linear mode, a horizontal segment of ±1000 px through the focus point is
                    // rotated by the angle, which gives two points on the focus line. Both points
                    // are divided by fscale to match the level.
                    if (settings.getMode() == FocusEditorTool.MODE.LINEAR) {
                        script.set_linear(1);
                        transformMatrix.setRotate(angle, transX, transY);
                        float[] pnts = new float[]{transX - 1000, transY, transX + 1000, transY};
                        transformMatrix.mapPoints(pnts);

                        script.set_focusStart(new Float2(pnts[0] / fscale, pnts[1] / fscale));
                        script.set_focusEnd(new Float2(pnts[2] / fscale, pnts[3] / fscale));
                    } else {
                        script.set_linear(0);
                        script.set_focusStart(new Float2(transX / fscale, transY / fscale));
                    }

                    // Level-specific uniforms; gradient radius and falloff are scaled down to
                    // level pixels, like the positions above.
                    script.set_lod(lod);
                    script.setScale(scale);
                    script.setRadius(radius);
                    script.set_gradientRadius((gradientRadius / fscale));
                    script.set_falloff((falloff / fscale));

                    // blur
                    script.set_direction(new Float2(0.5f, 0.5f));
                    script.set_input(allocationA);
                    script.set_output(allocationB);
                    script.forEachDefault(allocationB);


                    allocationB.syncAll(1);
                    allocationB.copyTo(outBitmap);

                    // blur
                    script.set_direction(new Float2(-0.5f, 0.5f));
                    script.set_input(allocationB);
                    script.set_output(allocationA);
                    script.forEachDefault(allocationA);

                    allocationA.syncAll(1);
                    allocationA.copyTo(inBitmap);

                    // allocationA and inBitmap are kept for the merge; allocationB and outBitmap
                    // only served the first pass and are freed right away.
                    lodBitmaps[lod] = inBitmap;
                    lodAllocations[lod] = allocationA;

                    allocationB.destroy();
                    outBitmap.recycle();
                }

                // The merge output covers exactly the chunk, without margins.
                Bitmap out = Bitmap.createBitmap(chunkRect.width(), chunkRect.height(), Bitmap.Config.ARGB_8888);
                Allocation secondPass = Allocation.createFromBitmap(renderScript, out);
                script.set_maxCoord(new Float2(chunkRect.width() - 1, chunkRect.height() - 1));
                // The focus line is recomputed at full scale because the merge works in chunk
                // pixels, not level pixels.
                if (settings.getMode() == FocusEditorTool.MODE.LINEAR) {
                    script.set_linear(1);
                    transformMatrix.setRotate(angle, transX, transY);
                    float[] pnts = new float[]{transX - 1000, transY, transX + 1000, transY};
                    transformMatrix.mapPoints(pnts);

                    script.set_focusStart(new Float2(pnts[0], pnts[1]));
                    script.set_focusEnd(new Float2(pnts[2], pnts[3]));
                } else {
                    script.set_linear(0);
                    script.set_focusStart(new Float2(transX, transY));
                }
                RectRecycler.recycle(chunkRect);


                // Global uniforms are set back to full-scale values, since the loop left them
                // divided by the last level's scale.
                script.set_lodCount(lodCount);
                script.set_gradientRadius(gradientRadius);
                script.setRadius(radius);
                script.set_falloff(falloff);
                script.set_offset(new Float2(bitmapOffsetX, bitmapOffsetY));

                // All twelve slots are bound; those above lodCount get null allocations and the
                // zero-filled vectors from the arrays.
                script.set_lodTexture0(lodAllocations[0]);
                script.set_lodTexture1(lodAllocations[1]);
                script.set_lodTexture2(lodAllocations[2]);
                script.set_lodTexture3(lodAllocations[3]);
                script.set_lodTexture4(lodAllocations[4]);
                script.set_lodTexture5(lodAllocations[5]);
                script.set_lodTexture6(lodAllocations[6]);
                script.set_lodTexture7(lodAllocations[7]);
                script.set_lodTexture8(lodAllocations[8]);
                script.set_lodTexture9(lodAllocations[9]);
                script.set_lodTexture10(lodAllocations[10]);
                script.set_lodTexture11(lodAllocations[11]);

                script.set_lodMaxCoord0(targetOffsets[0]);
                script.set_lodMaxCoord1(targetOffsets[1]);
                script.set_lodMaxCoord2(targetOffsets[2]);
                script.set_lodMaxCoord3(targetOffsets[3]);
                script.set_lodMaxCoord4(targetOffsets[4]);
                script.set_lodMaxCoord5(targetOffsets[5]);
                script.set_lodMaxCoord6(targetOffsets[6]);
                script.set_lodMaxCoord7(targetOffsets[7]);
                script.set_lodMaxCoord8(targetOffsets[8]);
                script.set_lodMaxCoord9(targetOffsets[9]);
                script.set_lodMaxCoord10(targetOffsets[10]);
                script.set_lodMaxCoord11(targetOffsets[11]);

                script.set_lodTexOffset0(new Float2(texOffsetX[0], texOffsetY[0]));
                script.set_lodTexOffset1(new Float2(texOffsetX[1], texOffsetY[1]));
                script.set_lodTexOffset2(new Float2(texOffsetX[2], texOffsetY[2]));
                script.set_lodTexOffset3(new Float2(texOffsetX[3], texOffsetY[3]));
                script.set_lodTexOffset4(new Float2(texOffsetX[4], texOffsetY[4]));
                script.set_lodTexOffset5(new Float2(texOffsetX[5], texOffsetY[5]));
                script.set_lodTexOffset6(new Float2(texOffsetX[6], texOffsetY[6]));
                script.set_lodTexOffset7(new Float2(texOffsetX[7], texOffsetY[7]));
                script.set_lodTexOffset8(new Float2(texOffsetX[8], texOffsetY[8]));
                script.set_lodTexOffset9(new Float2(texOffsetX[9], texOffsetY[9]));
                script.set_lodTexOffset10(new Float2(texOffsetX[10], texOffsetY[10]));
                script.set_lodTexOffset11(new Float2(texOffsetX[11], texOffsetY[11]));

                script.set_lodTexScale0(new Float2(texScaleX[0], texScaleY[0]));
                script.set_lodTexScale1(new Float2(texScaleX[1], texScaleY[1]));
                script.set_lodTexScale2(new Float2(texScaleX[2], texScaleY[2]));
                script.set_lodTexScale3(new Float2(texScaleX[3], texScaleY[3]));
                script.set_lodTexScale4(new Float2(texScaleX[4], texScaleY[4]));
                script.set_lodTexScale5(new Float2(texScaleX[5], texScaleY[5]));
                script.set_lodTexScale6(new Float2(texScaleX[6], texScaleY[6]));
                script.set_lodTexScale7(new Float2(texScaleX[7], texScaleY[7]));
                script.set_lodTexScale8(new Float2(texScaleX[8], texScaleY[8]));
                script.set_lodTexScale9(new Float2(texScaleX[9], texScaleY[9]));
                script.set_lodTexScale10(new Float2(texScaleX[10], texScaleY[10]));
                script.set_lodTexScale11(new Float2(texScaleX[11], texScaleY[11]));

                Trace.log("Blur", "merge lod's");
                script.forEachSecond(secondPass);
                secondPass.syncAll(Allocation.USAGE_SCRIPT);
                secondPass.copyTo(out);

                // Frees the level textures and bitmaps the loop created; slots above lodCount were
                // never filled.
                for (int lod = 0; lod <= lodCount; ++lod) {
                    lodAllocations[lod].destroy();
                    lodBitmaps[lod].recycle();
                }

                secondPass.destroy();

                // Destroying the script makes getBlurScript build a new one on the next run.
                blurScript.destroy();
                blurScript = null;
                result.setBitmap(out);
                return result;
            }

            // Modes other than no focus, radial and linear produce a null bitmap.
            result.setBitmap(null);
            return result;
        }
    }

    @Override
    public boolean acceptsSettings(FocusSettings savedInstance) {
        return true;
    }

    /**
     * Creates the script on the shared RenderScript context when none exists; runOperation calls
     * it while holding the instance lock.
     */
    public final ScriptC_render_blur_v5_0_2 getBlurScript() {
        if (blurScript == null) {
            blurScript = new ScriptC_render_blur(renderScript);
        }

        return blurScript;
    }

    @Override
    public BigDecimal getCost(Operator operator, FocusSettings settings) {
        // Fixed cost of 3 regardless of settings.
        return new BigDecimal(3);
    }

    @Override
    public Priority getPriority() {
        return Priority.FOCUS;
    }
}
