/*
 * Licence checks for features: checkFeature asks PESDK whether a feature is covered and otherwise
 * throws the unchecked exception below with the buildMessage text.
 */
package ly.img.android.sdk.models.constant;

import ly.img.android.Feature;
import ly.img.android.PESDK;

public class ERROR {
	static public class LincenceDoNotCoverFeatureExeption extends RuntimeException {

		public LincenceDoNotCoverFeatureExeption(String message) {
			super(message);
		}
	}

	public static String buildMessage(Feature feature) {
		return "Sorry but you licence do not cover the feature: \"" + feature.name() + "\"";
	}

	static public void checkFeature(final Feature feature) {
		// A null feature skips the check and never throws.
		if (feature != null && !PESDK.hasFeature(feature)) {
			throw new LincenceDoNotCoverFeatureExeption(buildMessage(feature));
		}
	}

}
