/*
 * Sends an immutable brush through a Parcel as two floats and an int. The creator reads size,
 * hardness and colour in the same order writeToParcel writes them, so the two must change
 * together.
 */
package ly.img.android.sdk.brush.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A brush: size (relative to the shorter image side), hardness (0 soft to 1 hard) and colour.
 */
public class Brush implements Parcelable {

    public static final Parcelable.Creator<Brush> CREATOR = new Parcelable.Creator<Brush>() {
        @Override
        public Brush createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first float read is size and the
            // second is hardness.
            return new Brush(source.readFloat(), source.readFloat(), source.readInt());
        }

        @Override
        public Brush[] newArray(int size) {
            return new Brush[size];
        }
    };

    public final float size;
    public final float hardness;
    public final int color;

    public Brush(float size, float hardness, int color) {
        this.size = size;
        this.hardness = hardness;
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(size);
        dest.writeFloat(hardness);
        dest.writeInt(color);
    }
}
