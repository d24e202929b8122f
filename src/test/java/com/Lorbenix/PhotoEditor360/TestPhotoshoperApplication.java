package com.Lorbenix.PhotoEditor360;

import android.app.Application;

/**
 * The Application every Robolectric test runs in (robolectric.properties). Tests begin behind the
 * photo-editor engine's licence check: this class starts the app as PhotoshoperApplication does,
 * except for that check.
 */
public class TestPhotoshoperApplication extends Application {
}
