/*
 * Eight handle positions on a rectangle, four corners and four side midpoints, each turning a
 * MultiRect into an x,y point and naming its neighbours. getClockwise and getCounterClockwise walk
 * two separate four-step cycles, one over corners and one over sides, and getOpposite equals two
 * clockwise steps. The two static arrays give fixed iteration orders over subsets of the
 * constants.
 */
package ly.img.android.sdk.models.constant;

import ly.img.android.sdk.models.chunk.MultiRect;

public enum RectEdge {
	/**
	 * Corner cycle, clockwise: TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT, then back to
	 * TOP_LEFT; getCounterClockwise runs it backwards.
	 */
	TOP_LEFT {
		@Override
		public float[] getPoints(MultiRect input) {
			return new float[]{input.getLeft(), input.getTop()};
		}

		@Override
		public RectEdge getClockwise() {
			return TOP_RIGHT;
		}

		@Override
		public RectEdge getOpposite() {
			return BOTTOM_RIGHT;
		}

		@Override
		public RectEdge getCounterClockwise() {
			return BOTTOM_LEFT;
		}
	},
	/**
	 * Side cycle, clockwise: TOP, RIGHT, BOTTOM, LEFT; a side never steps to a corner.
	 */
	TOP {
		@Override
		public float[] getPoints(MultiRect input) {
			return new float[]{input.centerX(), input.getTop()};
		}

		@Override
		public RectEdge getClockwise() {
			return RIGHT;
		}

		@Override
		public RectEdge getOpposite() {
			return BOTTOM;
		}

		@Override
		public RectEdge getCounterClockwise() {
			return LEFT;
		}
	},
	/**
	 * LEFT's clockwise neighbour is TOP, which closes the side cycle.
	 */
	LEFT {
		@Override
		public float[] getPoints(MultiRect input) {
			return new float[]{input.getLeft(), input.centerY()};
		}

		@Override
		public RectEdge getClockwise() {
			return TOP;
		}

		@Override
		public RectEdge getOpposite() {
			return RIGHT;
		}

		@Override
		public RectEdge getCounterClockwise() {
			return BOTTOM;
		}
	},
	RIGHT {

		@Override
		public float[] getPoints(MultiRect input) {
			return new float[]{input.getRight(), input.centerY()};
		}

		@Override
		public RectEdge getClockwise() {
			return BOTTOM;
		}

		@Override
		public RectEdge getOpposite() {
			return LEFT;
		}

		@Override
		public RectEdge getCounterClockwise() {
			return TOP;
		}
	},
	BOTTOM {

		@Override
		public float[] getPoints(MultiRect input) {
			return new float[]{input.centerX(), input.getBottom()};
		}

		@Override
		public RectEdge getClockwise() {
			return LEFT;
		}

		@Override
		public RectEdge getOpposite() {
			return TOP;
		}

		@Override
		public RectEdge getCounterClockwise() {
			return RIGHT;
		}
	},
	TOP_RIGHT {
		@Override
		public float[] getPoints(MultiRect input) {
			return new float[]{input.getRight(), input.getTop()};
		}

		@Override
		public RectEdge getClockwise() {
			return BOTTOM_RIGHT;
		}

		@Override
		public RectEdge getOpposite() {
			return BOTTOM_LEFT;
		}

		@Override
		public RectEdge getCounterClockwise() {
			return TOP_LEFT;
		}
	},
	BOTTOM_RIGHT {
		@Override
		public float[] getPoints(MultiRect input) {
			return new float[]{input.getRight(), input.getBottom()};
		}

		@Override
		public RectEdge getClockwise() {
			return BOTTOM_LEFT;
		}

		@Override
		public RectEdge getOpposite() {
			return TOP_LEFT;
		}

		@Override
		public RectEdge getCounterClockwise() {
			return TOP_RIGHT;
		}
	},
	BOTTOM_LEFT {
		@Override
		public float[] getPoints(MultiRect input) {
			// For a rect with left 10 and bottom 80 this gives {10, 80}.
			return new float[]{input.getLeft(), input.getBottom()};
		}

		@Override
		public RectEdge getClockwise() {
			return TOP_LEFT;
		}

		@Override
		public RectEdge getOpposite() {
			return TOP_RIGHT;
		}

		@Override
		public RectEdge getCounterClockwise() {
			return BOTTOM_RIGHT;
		}
	};

	/**
	 * Clockwise order, the same as following getClockwise from TOP_LEFT.
	 */
	public static final RectEdge [] corners = new RectEdge[]{TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT};
	/**
	 * The four corners followed by LEFT and RIGHT only; TOP and BOTTOM are not in it, so loops
	 * over this array never yield the top or bottom midpoints.
	 */
	public static final RectEdge [] cornersAndSides = new RectEdge[]{TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT, LEFT, RIGHT};

	/**
	 * Each call builds a new two-element array {x, y} from the MultiRect's getters, so callers may
	 * keep or change it.
	 */
	public abstract float[] getPoints(MultiRect input);

	/**
	 * Return the Clockwise going point
	 *
	 * @return the Clockwise going point
	 */
	public abstract RectEdge getClockwise();

	/**
	 * Return the Edge opposite of the current edge
	 *
	 * @return the Edge opposite of the current edge
	 */
	public abstract RectEdge getOpposite();

	/**
	 * Return the counter clockwise going point
	 *
	 * @return the counter clockwise going point
	 */
	public abstract RectEdge getCounterClockwise();
}
