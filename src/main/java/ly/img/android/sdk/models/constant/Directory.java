/*
 * Wraps the standard DCIM directory name from Environment, a relative name rather than a full
 * path, in an EnvironmentDir so callers read it through the public final path field.
 */
package ly.img.android.sdk.models.constant;

import android.annotation.SuppressLint;
import android.os.Environment;

@SuppressLint("unused")
public class Directory {
	static public class EnvironmentDir {
		public final String path;

		@SuppressWarnings("SameParameterValue")
		public EnvironmentDir(String path) {
			this.path = path;
		}
	}

	static public final EnvironmentDir dcimDirectory = new EnvironmentDir(Environment.DIRECTORY_DCIM);

	static {
		String downloads = Environment.DIRECTORY_DOWNLOADS;
		String pictures = Environment.DIRECTORY_PICTURES;
	}
}
