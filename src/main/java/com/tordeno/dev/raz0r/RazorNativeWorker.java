/*
 * Gives empty defaults for every lifecycle hook, so a worker overrides only what it needs. The
 * defaults of onNewIntent and onBackPressed return false.
 */
package com.tordeno.dev.raz0r;

import android.content.Intent;
import android.os.Bundle;

public abstract class RazorNativeWorker implements RazorNativeWorkerInterface
{
	public void onCreate(RazorNativeActivity RNA, Bundle SavedState) { }
	public void onActivityResult(RazorNativeActivity RNA,int requestCode,int resultCode,Intent data) { }
	@Override public void onDestroy(RazorNativeActivity RNA) { }
	@Override public void onStop(RazorNativeActivity RNA) { }
	@Override public void onStart(RazorNativeActivity RNA) { }
	@Override public void onRestart(RazorNativeActivity RNA) { }
	@Override public void onResume(RazorNativeActivity RNA) { }
	@Override public void onPause(RazorNativeActivity RNA) { }
	@Override public boolean onNewIntent(RazorNativeActivity RNA,Intent intent) { return false; }
	@Override public boolean onBackPressed(RazorNativeActivity RNA) { return false; }
	@Override public void onSaveInstanceState(RazorNativeActivity a,Bundle s) { }
}
