/*
 * Wraps an Android MotionEvent and copies each pointer's position, mapped by an optional matrix,
 * into a flat x,y array. When the event changes the set of fingers, the constructor stores the
 * remaining positions in static fields as the gesture's new start and clears any fixed centre.
 * getTransformDiff then compares the current positions with that start. The start state is static
 * and shared by every instance, guarded by the class lock, so the events of one gesture must be
 * built in order.
 */
package ly.img.android.sdk.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * A touch event with its positions mapped into a layer's coordinates. A checkpoint (first touch,
 * or a finger added or lifted) records the start positions; TransformDiff gives the move, scale
 * and rotation of the fingers since then.
 */
public class TransformedMotionEvent {

    /**
     * Start positions (x, y per pointer) and fixed centre of the running gesture.
     */
    public static float[] checkpointPositions = new float[0];
    /**
     * Null means the first two fingers are measured against each other; set by setFixedCenterPoint
     * and cleared at every checkpoint.
     */
    public static float[] fixedCenter = null;

    public final MotionEvent motionEvent;
    public final Matrix transformation;
    /**
     * The x and y of pointer i sit at indices 2i and 2i+1, already mapped by the transformation.
     */
    public final float[] positions;

    /**
     * @param transformation maps screen positions into the layer's coordinates; null for none
     */
    public TransformedMotionEvent(MotionEvent motionEvent, Matrix transformation) {
        this.motionEvent = motionEvent;
        this.transformation = transformation;
        int pointers = motionEvent.getPointerCount();
        positions = new float[pointers * 2];
        for (int i = 0; i < pointers; i++) {
            positions[i * 2] = motionEvent.getX(i);
            positions[i * 2 + 1] = motionEvent.getY(i);
        }
        if (transformation != null) {
            transformation.mapPoints(positions);
        }
        // Resetting the start at every checkpoint makes the next move compare against the new set
        // of fingers, so the result does not jump when a finger is added or lifted.
        if (isCheckpoint()) {
            synchronized (TransformedMotionEvent.class) {
                fixedCenter = null;
                checkpointPositions = currentPositionsWithoutLifted();
            }
        }
    }

    public float[] currentPositionsWithoutLifted() {
        // On a pointer-up the lifting finger is still in the event, so it is left out. Example:
        // three fingers with index 1 lifting give the pairs of fingers 0 and 2, which are the
        // fingers the following events report.
        int lifted = getActionMasked() == MotionEvent.ACTION_POINTER_UP ? motionEvent.getActionIndex() : -1;
        int count = getPointerCount() - (lifted >= 0 ? 1 : 0);
        float[] result = new float[count * 2];
        for (int i = 0, j = 0; i < getPointerCount(); i++) {
            if (i != lifted) {
                result[j * 2] = positions[i * 2];
                result[j * 2 + 1] = positions[i * 2 + 1];
                j++;
            }
        }
        return result;
    }

    public int getAction() {
        return motionEvent.getAction();
    }

    public int getActionMasked() {
        return motionEvent.getActionMasked();
    }

    public int getPointerCount() {
        return motionEvent.getPointerCount();
    }

    public float[] getPosition(int index) {
        return new float[]{positions[index * 2], positions[index * 2 + 1]};
    }

    public void getPosition(int index, float[] out) {
        out[0] = positions[index * 2];
        out[1] = positions[index * 2 + 1];
    }

    /**
     * @return the event in screen coordinates
     */
    public TransformedMotionEvent getScreenEvent() {
        return new TransformedMotionEvent(motionEvent, null);
    }

    public boolean isStart() {
        return getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    public boolean isStartEvent() {
        return isStart();
    }

    public boolean isRelease() {
        int action = getActionMasked();
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    /**
     * @return whether the set of fingers changed, so the gesture starts again from here
     */
    public boolean isCheckpoint() {
        int action = getActionMasked();
        return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP;
    }

    /**
     * Scale and rotation are measured around this point (in layer coordinates) instead of between
     * two fingers, until the next checkpoint.
     */
    public void setFixedCenterPoint(float x, float y) {
        synchronized (TransformedMotionEvent.class) {
            fixedCenter = new float[]{x, y};
        }
    }

    public static float distance(float[] a, float[] b) {
        return (float) Math.hypot(a[0] - b[0], a[1] - b[1]);
    }

    public static float angle(float[] from, float[] to) {
        return (float) Math.toDegrees(Math.atan2(to[1] - from[1], to[0] - from[0]));
    }

    public TransformDiff getTransformDiff() {
        float[] start;
        float[] center;
        synchronized (TransformedMotionEvent.class) {
            start = checkpointPositions;
            center = fixedCenter;
        }
        TransformDiff diff = new TransformDiff();
        // Pointers are compared by index, and only as many as both arrays hold.
        int count = Math.min(start.length, positions.length) / 2;
        // An empty start, as before the first touch, gives the neutral diff: no move and scale 1.
        if (count == 0) {
            return diff;
        }
        float[] startFirst = {start[0], start[1]};
        float[] nowFirst = {positions[0], positions[1]};
        float[] startSecond;
        float[] nowSecond;
        // With a fixed centre, the second point is the centre itself, which does not move. Scale
        // and rotation are then taken about it, and no move is set.
        if (center != null) {
            startSecond = center;
            nowSecond = center;
        } else if (count >= 2) {
            startSecond = new float[]{start[2], start[3]};
            nowSecond = new float[]{positions[2], positions[3]};
        } else {
            diff.xDiff = nowFirst[0] - startFirst[0];
            diff.yDiff = nowFirst[1] - startFirst[1];
            return diff;
        }
        if (center == null) {
            // The move is that of the midpoint between the two fingers.
            diff.xDiff = (nowFirst[0] + nowSecond[0]) / 2 - (startFirst[0] + startSecond[0]) / 2;
            diff.yDiff = (nowFirst[1] + nowSecond[1]) / 2 - (startFirst[1] + startSecond[1]) / 2;
        }
        // Example: start (0,0),(10,0) and now (0,0),(20,0) give a midpoint move of 5, distanceDiff
        // 10, scale 2 and angle 0.
        float startDistance = distance(startFirst, startSecond);
        float nowDistance = distance(nowFirst, nowSecond);
        diff.distanceDiff = nowDistance - startDistance;
        // Fingers that started on one spot give a distance of 0, so scale stays 1 instead of
        // dividing by zero.
        diff.scale = startDistance > 0 ? nowDistance / startDistance : 1f;
        diff.angleDiff = center != null
                ? angle(center, nowFirst) - angle(center, startFirst)
                : angle(nowSecond, nowFirst) - angle(startSecond, startFirst);
        diff.prepareAngle();
        return diff;
    }

    public TransformDiff obtainTransformDiff() {
        return getTransformDiff();
    }

    public TransformDiff obtainTransformDifference() {
        return getTransformDiff();
    }

    /**
     * The change of the gesture since its last checkpoint.
     */
    public static class TransformDiff {
        public float xDiff = 0;
        public float yDiff = 0;
        public float angleDiff = 0;
        public float distanceDiff = 0;
        public float scale = 1;

        /**
         * Brings angleDiff into -180..180 degrees.
         */
        public void prepareAngle() {
            // Java's % keeps the sign, hence the +540: 350 becomes -10, -350 becomes 10 and 180
            // becomes -180, so the range is -180 inclusive to 180 exclusive.
            angleDiff = ((angleDiff % 360f) + 540f) % 360f - 180f;
        }

        public void recycle() {
        }
    }
}
