/*
 * Maps Android view state attribute sets to named constants. The 32 constants list every
 * combination of five states (window focused, selected, focused, enabled, pressed) in binary
 * order, so an ordinal read as bits with window focused as 1 and pressed as 16 tells which states
 * a constant holds. findBestMatch scans an array of constants and keeps the last one whose states
 * all appear in the given attribute array. fromStateSet and matchState both delegate to it, with
 * all constants or a caller-chosen array.
 */
package ly.img.android.sdk.models.constant;

import android.util.StateSet;

public enum DrawableState {
	EMPTY_STATE_SET(),
	WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused),
	SELECTED_STATE_SET(android.R.attr.state_selected),
	SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected),
	FOCUSED_STATE_SET(android.R.attr.state_focused),
	FOCUSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_focused),
	FOCUSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_focused),
	FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_focused),
	ENABLED_STATE_SET(android.R.attr.state_enabled),
	ENABLED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_enabled),
	ENABLED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_enabled),
	ENABLED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_enabled),
	ENABLED_FOCUSED_STATE_SET(android.R.attr.state_focused, android.R.attr.state_enabled),
	ENABLED_FOCUSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_focused, android.R.attr.state_enabled),
	ENABLED_FOCUSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_enabled),
	ENABLED_FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_enabled),
	PRESSED_STATE_SET(android.R.attr.state_pressed),
	PRESSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_pressed),
	PRESSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_pressed),
	PRESSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_pressed),
	PRESSED_FOCUSED_STATE_SET(android.R.attr.state_focused, android.R.attr.state_pressed),
	PRESSED_FOCUSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_focused, android.R.attr.state_pressed),
	PRESSED_FOCUSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_pressed),
	PRESSED_FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_pressed),
	PRESSED_ENABLED_STATE_SET(android.R.attr.state_enabled, android.R.attr.state_pressed),
	PRESSED_ENABLED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_enabled, android.R.attr.state_pressed),
	PRESSED_ENABLED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_enabled, android.R.attr.state_pressed),
	PRESSED_ENABLED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_enabled, android.R.attr.state_pressed),
	PRESSED_ENABLED_FOCUSED_STATE_SET(android.R.attr.state_focused, android.R.attr.state_enabled, android.R.attr.state_pressed),
	PRESSED_ENABLED_FOCUSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_focused, android.R.attr.state_enabled, android.R.attr.state_pressed),
	PRESSED_ENABLED_FOCUSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_enabled, android.R.attr.state_pressed),
	PRESSED_ENABLED_FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_enabled, android.R.attr.state_pressed);

	/**
	 * Required state attributes in the order passed to the constructor; the order has no effect on
	 * matching.
	 */
	public final int [] stateSet;

	DrawableState(int... states) {
		stateSet = states;
	}

	/**
	 * Uses the constant's own attribute array as input, so the result is the last entry in
	 * compairings whose states are a subset of actual's states, or null if none is.
	 */
	public static DrawableState matchState(DrawableState actual, DrawableState [] compairings) {
		return findBestMatch(actual.stateSet, compairings);
	}

	/**
	 * Because values() runs in ordinal order and every subset of the input's five states has a
	 * lower ordinal than the full set, the last match is the constant holding exactly those
	 * states; other attributes in the input are ignored.
	 */
	public static DrawableState fromStateSet(int [] stateSet) {
		return findBestMatch(stateSet, DrawableState.values());
	}

	/**
	 * Example: input {state_enabled, state_pressed} matches EMPTY_STATE_SET, ENABLED_STATE_SET,
	 * PRESSED_STATE_SET and PRESSED_ENABLED_STATE_SET in that order, so PRESSED_ENABLED_STATE_SET
	 * is returned. With a caller-chosen array, position decides, not size; an empty array gives
	 * null.
	 */
	public static DrawableState findBestMatch(int[] stateSet, DrawableState[] drawableStates) {
		DrawableState bestMatch = null;

		// Find the last state set that matches
		for (DrawableState state : drawableStates) {
			// StateSet.stateSetMatches is true when every attribute in the constant's set is
			// present in the input, so the empty set matches any input and an empty input matches
			// only the empty set.
			if (StateSet.stateSetMatches(state.stateSet, stateSet)) {
				boolean isSuperSet = true;
				for (int aStateSet : state.stateSet) {
					boolean found = false;
					for (int i : stateSet) {
						if (i == aStateSet) {
							found = true;
							break;
						}
					}
					if (!found) {
						isSuperSet = false;
						break;
					}
				}
				// Assigning on every match without breaking is what makes the last matching entry
				// win.
				bestMatch = state;
			}
		}
		return bestMatch;
	}
}
