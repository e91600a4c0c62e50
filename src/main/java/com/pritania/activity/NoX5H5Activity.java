package com.pritania.activity;

/**
 * The page at H5Activity.KEY_URL in the system WebView (the agreements shown before login). H5Activity
 * uses the same WebView here, so this screen shows the page exactly as it does.
 */
public class NoX5H5Activity extends H5Activity {
}
