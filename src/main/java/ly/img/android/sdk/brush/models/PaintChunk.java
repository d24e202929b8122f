/*
 * Collects one stroke's points under the object's lock and sends them through a Parcel as the
 * brush followed by one flat float array.
 */
package ly.img.android.sdk.brush.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke: its brush and its points (x, y relative to the image, 0..1).
 */
public class PaintChunk implements Parcelable {

    public static final Parcelable.Creator<PaintChunk> CREATOR = new Parcelable.Creator<PaintChunk>() {
        @Override
        public PaintChunk createFromParcel(Parcel source) {
            PaintChunk chunk = new PaintChunk((Brush) source.readParcelable(Brush.class.getClassLoader()));
            float[] points = source.createFloatArray();
            // Pairs are rebuilt two floats at a time; an odd trailing float is ignored.
            for (int i = 0; i + 1 < points.length; i += 2) {
                chunk.points.add(new float[]{points[i], points[i + 1]});
            }
            return chunk;
        }

        @Override
        public PaintChunk[] newArray(int size) {
            return new PaintChunk[size];
        }
    };

    public final Brush brush;
    public final List<float[]> points = new ArrayList<float[]>();

    public PaintChunk(Brush brush) {
        this.brush = brush;
    }

    public synchronized void addPoint(float[] point) {
        // Only the first two values are copied, so the caller may reuse its array; each point
        // needs at least two entries.
        points.add(new float[]{point[0], point[1]});
    }

    public synchronized List<float[]> getPoints() {
        // The list is copied so callers can iterate while points are being added, but the float
        // pairs inside are shared.
        return new ArrayList<float[]>(points);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public synchronized void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(brush, flags);
        // Flattens to x0, y0, x1, y1 and so on: points (0.1, 0.2) and (0.3, 0.4) become {0.1, 0.2,
        // 0.3, 0.4}.
        float[] flat = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            flat[i * 2] = points.get(i)[0];
            flat[i * 2 + 1] = points.get(i)[1];
        }
        dest.writeFloatArray(flat);
    }
}
