/*
 * Picks a free file name by adding a numbered suffix before the extension, and reports external
 * storage state and root path.
 */
package com.alritix.util;

import android.os.Environment;

import java.io.File;

public final class FileUtils {

    public static final FileUtils INSTANCE = new FileUtils();

    // 各存储单位的倍数
    private static double gigabyte = 1024 * 1024 * 1024;
    private static double megabyte = 1024 * 1024;
    private static double kilobyte = 1024;

    private FileUtils() {
    }

    // 对于指定的文件名, 如果已存在, 则加上 (i), i >= 1 来获得一个唯一不重复的文件名
    public static String uniqueFilePath(String aFilePath) {
        String retval = aFilePath;
        File file = new File(retval);
        if (file.exists()) {
            // 只取文件名部分的最后一个点作为扩展名起点
            int pointIndex = retval.lastIndexOf(".");
            // A dot at or before the last separator belongs to a directory, so the name has no
            // extension: "/a.d/f" becomes "/a.d/f(1)".
            if (pointIndex <= retval.lastIndexOf(File.separatorChar)) {
                pointIndex = -1;
            }
            String filePath = retval;
            String fileExt = "";

            // Example: "/x/a.txt" splits into "/x/a" and ".txt", giving "/x/a(1).txt", then "(2)"
            // if that exists.
            if (pointIndex != -1) {
                filePath = retval.substring(0, pointIndex);
                fileExt = retval.substring(pointIndex);
            }

            int num = 1;
            // Candidates (1) through (99) are tried; the loop stops at the first that does not
            // exist or after (99).
            do {
                retval = filePath + "(" + num + ")" + fileExt;
                file = new File(retval);
            } while (file.exists() && ++num <= 99);
        }

        return retval;
    }

    // 存储设备 available
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // 获取外存根路径
    public static String getExternalStoragePath() {
        String path = null;
        if (isExternalStorageMounted()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return path;
    }
}
