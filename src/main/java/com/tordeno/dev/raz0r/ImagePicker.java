/*
 * Copies an image the player picks from the gallery into a file the caller names, then reports the
 * outcome to native code. PickImageFromGallery stores the destination and starts a content picker.
 * The activity must later pass the result for REQUEST_PHOTO_PICKER to onActivityResult, which
 * copies the picked stream to the stored name and calls PickImageFromGalleryResult. Only one pick
 * can be pending, because a second call replaces the stored name.
 */
package com.tordeno.dev.raz0r;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the player pick an image from the gallery and copies it to the file the native side names.
 */
public class ImagePicker
{
	/**
	 * Set by PickImageFromGallery and read in onActivityResult. If no pick was started it is still
	 * null, the output file cannot be opened, and false is reported with a null name.
	 */
	private String DestFilename = null;

	/**
	 * Returns whether the picker started. The result arrives through onActivityResult.
	 */
	public boolean PickImageFromGallery(Activity activity, String destFilename)
	{
		DestFilename = destFilename;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		try
		{
			activity.startActivityForResult(intent, RazorNativeActivity.REQUEST_PHOTO_PICKER);
			return true;
		}
		catch(Exception e)
		{
			RazorNativeActivity.Debug("PickImageFromGallery failed: " + e.getMessage());
		}
		return false;
	}

	/**
	 * A cancelled pick, a result without an image or a failed copy all report false.
	 */
	public void onActivityResult(Activity activity, int resultCode, Intent data)
	{
		boolean success = false;
		Uri uri = (data != null) ? data.getData() : null;
		if(resultCode == Activity.RESULT_OK && uri != null)
		{
			try (InputStream in = activity.getContentResolver().openInputStream(uri);
				 OutputStream out = new FileOutputStream(DestFilename))
			{
				byte[] buffer = new byte[8192];
				int read;
				// Copies in 8 KB chunks until read returns no more bytes; try-with-resources
				// closes both streams even when a step throws.
				while((read = in.read(buffer)) > 0)
				{
					out.write(buffer, 0, read);
				}
				success = true;
			}
			catch(Exception e)
			{
				RazorNativeActivity.Debug("Copying the picked image failed: " + e.getMessage());
			}
		}
		RazorNativeActivity.PickImageFromGalleryResult(success, DestFilename);
	}
}
