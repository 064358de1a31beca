/*
 * Writes a bitmap as a full-quality JPEG into a timestamped file under a results folder and
 * returns that file's path.
 */
package io.anyline2.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStorageImpl implements FileStorage {

	@Override
	public String saveBitmap(final Context context, final Bitmap bitmap) throws IOException {
		long timeStamp = System.currentTimeMillis();
		String filename;
		// External app storage is preferred, then internal storage; when neither exists, the name
		// is empty.
		if (context.getExternalFilesDir(null) != null) {
			filename = context.getExternalFilesDir(null).toString() + "/results/image" + timeStamp;
		} else if (context.getFilesDir() != null) {
			filename = context.getFilesDir().toString() + "/results/image" + timeStamp;
		} else {
			filename = "";
		}
		File f = new File(filename);
		// mkdirs creates a directory at the file path itself as well as its parents. The exists
		// check below therefore deletes that empty directory, so the stream can create the file.
		f.mkdirs();

		// files with the same name shouldn't exist, but if they do, they have to be deleted, so that the just scanned image can be saved
		if (f.exists()) {
			if (!f.delete()) {
				throw new IOException("Could not delete already existing file: " + f.getAbsolutePath());
			}
		}

		FileOutputStream fos = new FileOutputStream(f);
		// Quality 100 is the highest JPEG setting. compress reports failure by returning false,
		// and that result is checked only after the stream is closed.
		boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.flush();
		fos.close();

		if (!success) {
			throw new IOException("Bitmap could not be saved to " + f.getAbsolutePath());
		}

		return filename;
	}
}
