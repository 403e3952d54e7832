/*
 * Extracts a zip archive into a destination directory and returns the files and directories it
 * wrote to, in archive order. unzip opens the archive, skips entries whose names contain "../",
 * and passes the rest to extractEntry, which makes parent directories, creates or reuses the
 * target file and copies the entry's bytes. isBlank and ensureDirectory are the small checks both
 * rely on.
 */
package app.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import checks.Preconditions;

public final class ZipUtils {

    /**
     * Returns null when either path is blank. An entry that cannot be extracted ends the whole
     * call with an IOException after the archive is closed, so no partial list is returned.
     */
    public static List<File> unzip(String absZipPath, String destDirPath) throws IOException {
        ArrayList<File> files = null;
        File zipFile = isBlank(absZipPath) ? null : new File(absZipPath);
        File destDir = isBlank(destDirPath) ? null : new File(destDirPath);
        if (zipFile != null && destDir != null) {
            files = new ArrayList<>();
            ZipFile zip = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            try {
                // No name filter is given, so every entry is extracted
                if (isBlank(null)) {
                    while (entries.hasMoreElements()) {
                        ZipEntry zipEntry = entries.nextElement();
                        String entryName = zipEntry.getName();
                        // Such entries are logged and skipped, so they add nothing to the returned
                        // list.
                        if (entryName.contains("../")) {
                            Preconditions.logDebug("ZipUtils", "entryName: " + entryName + " is dangerous!");
                            continue;
                        }
                        if (!extractEntry(destDir, files, zip, zipEntry, entryName)) {
                            throw new IOException("Cannot extract " + entryName);
                        }
                    }
                } else {
                    while (entries.hasMoreElements()) {
                        ZipEntry zipEntry = entries.nextElement();
                        String entryName = zipEntry.getName();
                        if (entryName.contains("../")) {
                            Preconditions.logDebug("ZipUtils", "entryName: " + entryName + " is dangerous!");
                            continue;
                        }
                        if (entryName.contains(null) && !extractEntry(destDir, files, zip, zipEntry, entryName)) {
                            throw new IOException("Cannot extract " + entryName);
                        }
                    }
                }
            } finally {
                // Closing in finally releases the archive even when an entry fails.
                zip.close();
            }
        }
        return files;
    }

    /**
     * The target is added to the list before any work, so it is listed even when extraction fails.
     * A directory entry only needs the directory to exist; an existing path must be a regular
     * file, which is then overwritten from the start.
     */
    public static boolean extractEntry(File destDir, List<File> list, ZipFile zipFile, ZipEntry entry, String entryName) throws IOException {
        File entryDest = new File(destDir, entryName);
        list.add(entryDest);
        if (entry.isDirectory()) {
            return ensureDirectory(entryDest);
        }
        boolean fileReady;
        if (entryDest.exists()) {
            fileReady = entryDest.isFile();
        } else if (ensureDirectory(entryDest.getParentFile())) {
            try {
                fileReady = entryDest.createNewFile();
            } catch (Throwable th) {
                fileReady = false;
            }
        } else {
            fileReady = false;
        }
        // A false result here makes unzip throw.
        if (!fileReady) {
            return false;
        }
        OutputStream fos = null;
        InputStream bis = null;
        OutputStream bos = null;
        try {
            fos = new FileOutputStream(entryDest);
            bis = new BufferedInputStream(zipFile.getInputStream(entry));
            bos = new BufferedOutputStream(fos);
            // Copies in 8192-byte chunks until read returns -1 at the end of the entry.
            byte[] buffer = new byte[8192];
            while (true) {
                int count = bis.read(buffer);
                if (count == -1) {
                    break;
                }
                bos.write(buffer, 0, count);
            }
        } catch (Throwable th) {
            // On failure every stream that was opened is closed and the original throwable is
            // rethrown.
            if (bis != null) {
                bis.close();
            }
            if (bos != null) {
                bos.close();
            }
            if (fos != null) {
                fos.close();
            }
            throw th;
        }
        bis.close();
        // bos must be closed before fos so its buffered bytes are flushed into the file first.
        bos.close();
        fos.close();
        return true;
    }

    /**
     * True for null, empty or all-whitespace strings.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int count = str.length();
        for (int i = 0; i < count; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean ensureDirectory(File file) {
        // True when the file already is a directory or mkdirs creates it with its parents; null or
        // an existing non-directory gives false.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }
}
