/*
 * Builds fixed paths for debug cache files under the external storage directory, along with shared
 * date formats and a process start time. Constructing an instance creates that directory when
 * needed and prints any exception instead of throwing.
 */
package cn.belnolix.hublink.manager.storage;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 缓存目录
 */
public class CacheDirectory {

	public static CacheDirectory instance;
	/**
	 * 文件路径：
	 */
	public static final String cacheDir = File.separator + Environment.getExternalStorageDirectory().getPath() + File.separator + "HubLinkManagerCache" + File.separator +
			"XDebug" + File.separator;
	public static final String filePrefix = cacheDir + "XDebug_";
	/**
	 * fileName
	 */
	public static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy_MMdd_HHmm_ss_SSS");
	/**
	 * date format
	 */
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
	/**
	 * start time
	 */
	public static long startTimeMillis = System.currentTimeMillis();

	public CacheDirectory() {
		try {
			File dir = new File(cacheDir);
			// mkdirs also creates missing parent folders; its boolean result is not checked.
			if (!dir.isDirectory() || !dir.exists())
				dir.mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
