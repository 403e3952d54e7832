// Stand-in for a crash-reporting library internal: picks the saved ANR report files.
package instrument;

import java.io.File;
import java.io.FileFilter;

public final class CrashFileFilter implements FileFilter {
    public static final CrashFileFilter ANR_FILTER = new CrashFileFilter();

    @Override
    public final boolean accept(File file) {
        return file.getName().startsWith("anr_") && file.getName().endsWith(".json");
    }
}
