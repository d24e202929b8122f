package ly.img.android.sdk.models.constant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RectEdgeTest {

    /** Clockwise walks the corners and the sides round the rect; counter-clockwise walks back. */
    @Test
    public void neighboursWalkRoundTheRect() {
        RectEdge[] walked = new RectEdge[4];
        RectEdge[] sides = new RectEdge[4];
        walked[0] = RectEdge.TOP_LEFT;
        sides[0] = RectEdge.TOP;
        for (int i = 1; i < 4; i++) {
            walked[i] = walked[i - 1].getClockwise();
            sides[i] = sides[i - 1].getClockwise();
        }
        assertArrayEquals(RectEdge.corners, walked);
        assertArrayEquals(new RectEdge[]{RectEdge.TOP, RectEdge.RIGHT, RectEdge.BOTTOM, RectEdge.LEFT}, sides);
        for (RectEdge edge : RectEdge.values()) {
            assertSame(edge, edge.getClockwise().getCounterClockwise());
            assertSame(edge.getOpposite(), edge.getClockwise().getClockwise());
            assertSame(edge, edge.getOpposite().getOpposite());
        }
    }
}
