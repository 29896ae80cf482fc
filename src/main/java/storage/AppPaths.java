/*
 * Static folder paths built once, when the class loads, by appending fixed names to the public
 * Downloads directory. None of these folders is created here.
 */
package storage;

import android.os.Environment;

/**
 * The app's folders under the public Download folder; each is a direct child of the one before.
 */
public class AppPaths {
    public static String rootFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Screen Mirroring";
    public static String downloadsFolder = rootFolder + "/Downloads";
    public static String videosFolder = downloadsFolder + "/Videos";
    public static String imagesFolder = downloadsFolder + "/Images";
}
