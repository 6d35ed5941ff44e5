package com.lordenia.framework;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/** Cache dir on external storage (no Context: Global.onCreate calls this before its instance is set). */
	public static File getCaches() {
		File dir = new File(Environment.getExternalStorageDirectory(), "footballs/cache");
		dir.mkdirs();
		return dir;
	}

	/** Copies the picked content (a file or a provider's stream) into f. */
	public static void copy(Context c, Uri uri, File f) throws IOException {
		try (InputStream in = c.getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(f)) {
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) > 0)
				out.write(b, 0, n);
		}
	}
}
