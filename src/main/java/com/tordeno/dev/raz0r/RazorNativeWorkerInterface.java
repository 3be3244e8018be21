/*
 * Lifecycle hooks matching the activity's own callbacks. Each one receives the
 * RazorNativeActivity, so a worker can act on it without keeping a reference, and onNewIntent and
 * onBackPressed return a boolean.
 */
package com.tordeno.dev.raz0r;

import android.content.Intent;
import android.os.Bundle;

public interface RazorNativeWorkerInterface
{
	void onCreate(RazorNativeActivity RNA, Bundle SavedState);

	void onActivityResult (RazorNativeActivity RNA, int requestCode, int resultCode, Intent data);

	void onDestroy        (RazorNativeActivity RNA);
	void onStop           (RazorNativeActivity RNA);
	void onStart          (RazorNativeActivity RNA);
	void onRestart        (RazorNativeActivity RNA);
	void onResume         (RazorNativeActivity RNA);
	void onPause          (RazorNativeActivity RNA);

	boolean onNewIntent   (RazorNativeActivity RNA, Intent intent);
	boolean onBackPressed (RazorNativeActivity RNA);
	void onSaveInstanceState(RazorNativeActivity a, Bundle s);
}
