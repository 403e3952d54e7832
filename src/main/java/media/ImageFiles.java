/*
 * Looks only at the path's text after its last dot and never opens the file, so a file is judged
 * by its name alone.
 */
package media;

import java.util.Locale;

/** Tells image files apart by their extension. */
public final class ImageFiles {
    public static final String[] EXTENSIONS = {"jpg", "jpeg", "png", "webp", "gif", "bmp", "heic"};

    private ImageFiles() {
    }

    public static boolean isImage(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Locale.ROOT lowercasing lets "IMG.JPG" match "jpg". A path ending in a dot gives an
        // empty extension, which matches no entry.
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String known : EXTENSIONS) {
            if (known.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
