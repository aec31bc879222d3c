/*
 * Measures and deletes the app's internal and external cache directories. deleteDir recurses
 * depth-first so each directory is emptied before its own delete, and the cache directories
 * themselves are removed too. getDirSize sums file lengths recursively, and formatSize renders a
 * byte count in 1024-based units.
 */
package app.core;

import android.content.Context;

import java.io.File;

import utils.LogUtils;

/**
 * @description 缓存管理帮助类
 */
public abstract class CacheUtils {

    /** 清除本应用所有的缓存 */
    public static void clearAllCache(Context context) {
        clearInternalCache(context);
        clearExternalCache(context);
    }

    public static void clearExternalCache(Context context) {
        deleteDir(context.getExternalCacheDir());
    }

    public static void clearInternalCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    /**
     * A plain file is deleted directly. A null dir returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // list() returning null (for example on an I/O error) stops the walk with false before
            // anything in this directory is deleted.
            if (children == null) return false;
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // Stops at the first child that fails, leaving the later children and this
                // directory in place.
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    public static String formatSize(long size) {
        if (size <= 0) {
            // Zero or negative sizes give "0.0MB", which has no space, unlike the formatted output
            // below.
            return "0.0MB";
        }
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // The result is the whole number of 1024-powers in the size. Example: 1572864 bytes gives
        // log ratio 2.07, truncated to 2, which prints "1.5 MB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        return String.format("%.1f %s", size / Math.pow(1024, digitGroups), units[digitGroups]);
    }

    /** 获取当前应用的缓存数据总量 */
    public static long getTotalCacheSize(Context context) {
        long externalCacheSize = getExternalCacheSize(context);
        long internalCacheSize = getInternalCacheSize(context);
        LogUtils.logWarn("externalCacheSize=" + externalCacheSize + "    internalCacheSize=" + internalCacheSize);
        return externalCacheSize + internalCacheSize;
    }

    private static long getDirSize(File file) {
        long size = 0;
        // A missing path, a plain file (for which listFiles returns null) and an empty directory
        // all count as 0.
        if (file != null && file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
            for (File item : file.listFiles()) {
                if (item.isDirectory()) {
                    size += getDirSize(item);
                } else {
                    size += item.length();
                }
            }
        }
        return size;
    }

    /** 获取外存缓存目录占用空间 */
    public static long getExternalCacheSize(Context context) {
        return getDirSize(context.getExternalCacheDir());
    }

    /** 获取内存缓存目录占用空间 */
    public static long getInternalCacheSize(Context context) {
        return getDirSize(context.getCacheDir());
    }

}
