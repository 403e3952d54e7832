package app.util;

import java.io.File;

/** Deletes the files and folders the cleaners have chosen. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the file or folder at path; a null path deletes nothing. */
    public static boolean deletePath(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    /** Deletes file, and a folder with everything in it; true when nothing of it is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
