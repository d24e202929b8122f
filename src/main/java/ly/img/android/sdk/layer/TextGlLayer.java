/*
 * Draws a text sticker on the image. The text is rendered into a bitmap by TextInBoundsDrawer at
 * the drawer's own size. The GL preview uploads that bitmap to a texture and draws it on a quad.
 * The export draws the same bitmap on a Canvas. Both paths size the text from
 * TextLayerSettings.createScaleContext and share setTextMatrix, so the export matches the preview.
 * Settings events set textDirty, and the next renderTexture call re-renders the texture.
 */
package ly.img.android.sdk.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.opengl.canvas.GlLayerRect;
import ly.img.android.opengl.programs.GlProgramStickerDraw;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.state.layer.TextLayerSettings;
import ly.img.android.sdk.models.state.manager.EventListenerInterface;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.text.TextInBoundsDrawer;

/**
 * A text layer: its text is drawn into a texture, which is placed on the image at the layer's
 * position, size and rotation; the export draws the same bitmap there on its canvas.
 */
public class TextGlLayer extends GlLayer implements ProcessableLayerI, EventListenerInterface<TextLayerSettings.Event> {

    /**
     * The settings whose position, rotation, flip, colour matrix and sticker config this layer
     * draws.
     */
    public final TextLayerSettings layerSettings;
    public final TextInBoundsDrawer textDrawer = new TextInBoundsDrawer();
    public final Transformation textMatrix = new Transformation();
    /**
     * The layer's own copy of the image area, replaced on each setImageRect.
     */
    public Rect imageRect = new Rect();
    /**
     * The GL objects below are created in onFirstDraw and stay null until then.
     */
    public GlLayerRect layerRect;
    public GlProgramStickerDraw program;
    public GlImageTexture textTexture;
    /**
     * Set from settings events and cleared in renderTexture after the texture upload; volatile
     * because the two can run on different threads.
     */
    public volatile boolean textDirty = true;
    /**
     * Width/height of the last text bitmap rendered; both draw paths size the text by it.
     */
    public float textAspect = 1f;

    public TextGlLayer(Context context, TextLayerSettings layerSettings) {
        super(context);
        this.layerSettings = layerSettings;
    }

    @Override
    public void onAttachedToHandler(StateHandler stateHandler) {
        super.onAttachedToHandler(stateHandler);
        // Registers for settings events while attached; onDetachedFromHandler removes the listener
        // again.
        layerSettings.addEventListener(this);
    }

    @Override
    public void onDetachedFromHandler(StateHandler stateHandler) {
        super.onDetachedFromHandler(stateHandler);
        layerSettings.removeEventListener(this);
    }

    @Override
    public void onStateEvent(TextLayerSettings.Event event) {
        // Only a config change (text, font or colours) needs the text re-rendered; other events
        // change only placement, so a redraw is enough.
        if (event == TextLayerSettings.Event.CONFIG) {
            textDirty = true;
        }
        scheduleInvalidate();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setImageRect(Rect rect) {
        // Copied so that later changes to the caller's rect do not move this layer.
        imageRect = new Rect(rect);
        scheduleInvalidate();
    }

    /**
     * @return the text rendered on its background, at the drawer's text size
     */
    public Bitmap renderText() {
        TextStickerConfig config = (TextStickerConfig) layerSettings.getStickerConfig();
        // With no font set, the drawer keeps whatever typeface it already has.
        if (config.getFont() != null) {
            textDrawer.setTypeface(config.getFont().getTypeface());
        }
        float[] size = textDrawer.measure(config.getText());
        // Recorded here so both draw paths can derive the drawn width from the scaled height.
        textAspect = size[0] / size[1];
        // Rendered at the drawer's measured size; the quad or destination rect scales it to the
        // layer's size.
        Bitmap bitmap = Bitmap.createBitmap(Math.round(size[0]), Math.round(size[1]), Bitmap.Config.ARGB_8888);
        textDrawer.draw(new Canvas(bitmap), config.getText(), config.getColor(), config.getBackgroundColor());
        return bitmap;
    }

    @Override
    public void onFirstDraw() {
        layerRect = new GlLayerRect();
        program = new GlProgramStickerDraw();
        textTexture = new GlImageTexture();
    }

    @Override
    public void renderTexture(GlTexture inputTexture) {
        // Nothing to draw for non-text configs, or before the image rect is known.
        if (!(layerSettings.getStickerConfig() instanceof TextStickerConfig) || imageRect.isEmpty()) {
            return;
        }
        if (textDirty) {
            Bitmap text = renderText();
            textTexture.loadBitmap(text);
            // Recycled right after loadBitmap, so a new bitmap is made on every re-render.
            text.recycle();
            textDirty = false;
        }
        TextLayerSettings.ScaleContext scale = layerSettings.createScaleContext(imageRect);
        // For example, a scaled text size of 50 with textAspect 3 gives a 150x50 quad from
        // (-75,-25) to (75,25).
        float height = scale.getScaledTextSize();
        float width = height * textAspect;
        MultiRect rect = MultiRect.obtain(-width / 2f, -height / 2f, width / 2f, height / 2f);
        // Places the origin-centred quad at the layer position, then applies the view
        // transformation after it.
        setTextMatrix(textMatrix, scale);
        textMatrix.postConcat(currentTransformation);

        // Render-target coordinates, used both to build the quad and to place its texture.
        MultiRect viewport = MultiRect.obtain(0, 0, renderRect.width(), renderRect.height());
        layerRect.setShape(rect, textMatrix, renderRect.width(), renderRect.height());
        layerRect.setTexturePosition(rect, textMatrix, viewport);
        layerRect.enable(program);
        program.setImageTexture(textTexture);
        program.applyColorMatrix(layerSettings.getColorMatrix());
        layerRect.draw();
        layerRect.disable();
        // Gives the pooled rects back; neither is used after drawing.
        rect.recycle();
        viewport.recycle();
    }

    /**
     * Moves the text's rect (centred on the origin) to the layer's position, flip and rotation.
     */
    public void setTextMatrix(Transformation matrix, TextLayerSettings.ScaleContext scale) {
        // Operations apply in order. Translating first moves the quad's centre to the pixel
        // position. The flip and the rotation then pivot on that same point, so the text mirrors
        // and turns in place.
        matrix.reset();
        matrix.postTranslate(scale.getPixelX(), scale.getPixelY());
        if (scale.isFlipped()) {
            // Mirrors along x only, so flipped text reads backwards but stays upright before the
            // rotation.
            matrix.postScale(-1, 1, scale.getPixelX(), scale.getPixelY());
        }
        matrix.postRotate(scale.getRotation(), scale.getPixelX(), scale.getPixelY());
    }

    @Override
    public boolean needsProcessing() {
        // The export pipeline calls processFrame only for text configs.
        return layerSettings.getStickerConfig() instanceof TextStickerConfig;
    }

    /**
     * Draws the text on the export's canvas where renderTexture places its texture.
     */
    @Override
    public void processFrame(Canvas canvas, Rect stageRect, Rect uiRect, Transformation stageMatrix) {
        // Rendered before the width is computed, because this call updates textAspect.
        Bitmap text = renderText();
        TextLayerSettings.ScaleContext scale = layerSettings.createScaleContext(stageRect);
        float height = scale.getScaledTextSize();
        float width = height * textAspect;
        Transformation matrix = new Transformation();
        setTextMatrix(matrix, scale);
        // Layer placement first, then the stage matrix, in the same order as currentTransformation
        // in renderTexture.
        matrix.postConcat(stageMatrix);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The same colour matrix the GL program applies, so the export colours match the preview.
        paint.setColorFilter(new ColorMatrixColorFilter(layerSettings.getColorMatrix()));
        // save/restore keeps the concatenated matrix from affecting later layers drawn on the same
        // canvas.
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(text, null, new RectF(-width / 2f, -height / 2f, width / 2f, height / 2f), paint);
        canvas.restore();
        text.recycle();
    }
}
