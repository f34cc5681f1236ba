/*
 * Resolves a fixed folder under the public Downloads directory and a target file in it for an
 * update APK. It returns null when the folder cannot be made or has too little room.
 */
package app.valrefen.com.update;

import android.os.Environment;

import java.io.File;

public class DownloadStorage {

    public static File getAppDownloadDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "OttPlatinum");
        // Create the storage directory if it does not exist
        if (!dir.exists() && !dir.mkdirs()) {
            // null means the folder was missing and mkdirs failed, so callers must check the
            // result.
            return null;
        }
        return dir;
    }

    public static File getDirWithSpace(long size) {
        File dir = getAppDownloadDir();
        // Needs strictly more than size plus 2,000,000 bytes of usable space: for a size of
        // 30,000,000, the folder must report over 32,000,000 usable bytes.
        if (dir != null && size + 2000000 < dir.getUsableSpace())
            return dir;
        else {
            return null;
        }
    }

    public static File getUpdateApkFile(long size) {
        if (getDirWithSpace(size) != null) {
            File updateFile = new File(getDirWithSpace(size), "OttPlatinumUpdate.apk");
            if (updateFile.exists()) {
                // Any earlier file at this path is deleted. The returned File is not created here.
                updateFile.delete();
            }
            return updateFile;
        } else
            return null;
    }
}
