package ly.img.android.sdk.models.constant;

public class EditMode {
	public final String name;
	public final int ordinal;

	/**
	 * Each new instance takes the next ordinal, so creation order decides it.
	 */
	public EditMode(String name) {
		this.name = name;
		ordinal = nextOrdinal++;
	}

	@Deprecated
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || EditMode.class != o.getClass()) {
			return false;
		}

		EditMode editMode = (EditMode) o;

		return ordinal == editMode.ordinal;
	}

	/**
	 * Static fields initialize in declaration order. These five get ordinals 0 to 4, and
	 * nextOrdinal, which has no initializer, keeps counting from 5.
	 */
	static public final EditMode transform = new EditMode("TRANSFORM");

	static public final EditMode frame = new EditMode("FRAME");

	static public final EditMode brush = new EditMode("BRUSH");

	static public final EditMode focus = new EditMode("FOCUS");

	static public final EditMode normal = new EditMode("NORMAL");

	static public int nextOrdinal;

	@Override
	public int hashCode() {
		return name != null ? name.hashCode() : 0;
	}
}
