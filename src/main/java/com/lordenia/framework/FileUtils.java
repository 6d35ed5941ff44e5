package com.lordenia.framework;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/** Cache dir on external storage (no Context: Global.onCreate calls this before its instance is set). */
	public static File getCaches() {
		File dir = new File(Environment.getExternalStorageDirectory(), "footballs/cache");
		dir.mkdirs();
		return dir;
	}
}
