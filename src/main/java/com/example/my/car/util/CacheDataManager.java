/*
 * Both public methods cover the internal and the external cache directory. getTotalCacheSize sums
 * their file sizes recursively and formats the total, while clearAllCache empties both trees
 * bottom-up and keeps the two root directories.
 */
package com.example.my.car.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 计算和清理应用的缓存目录
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteContents(child);
            // Each child is emptied first because File.delete() fails on a directory that still
            // has contents.
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        // Each unit is 1024 of the one below: 1536 bytes gives 1.50KB and 3145728 gives 3.00MB.
        // Locale.US keeps the dot as the decimal separator.
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
