// Stand-in for the AVL antivirus engine (com.avl.engine.AVLEngine), which is not available here.
// It is a small working engine written for this project: it hashes each target with SHA-256 and
// reports a hit when the hash is in its signature list.
package com.avl.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signature list has one line per signature: the SHA-256 of the file in hex, the danger level,
 * the virus name as "Type/Family" and a description. A line "version N" gives the library version.
 * The list is the built-in one, plus the library file that the system property avl.library names
 * (runs add their own signatures there), plus what updates brought in.
 */
public class AVLEngine {
    public static final String LIBRARY_PROPERTY = "avl.library";
    /**
     * Names the folder that serves updates. Without it, or without UPDATE_FILE in it, the library
     * counts as up to date.
     */
    public static final String UPDATE_DIR_PROPERTY = "avl.update.dir";
    public static final String UPDATE_FILE = "avl-update.txt";
    /**
     * Larger files are not read, because hashing videos would hold a scan for minutes and no
     * signature here is that large.
     */
    public static final long MAX_FILE_SIZE = 64L * 1024 * 1024;

    /**
     * Version 1 holds the EICAR test file, the harmless file that antivirus engines detect so that
     * a scan can be tried safely.
     */
    public static final String[] BUILT_IN = {
            "version 1",
            "275a021bbfb6489e54d471899f7db9d1663fc695ec2fe2a2c4538aabf651fd0f 1 Test/EICAR EICAR anti-virus test file",
    };

    /**
     * Lines that updates brought in while no library file is set; they last as long as the
     * process.
     */
    public static final List<String> updatedLines = new ArrayList<>();

    /**
     * One scanned target, handed to the listener as a fresh object, since it crosses threads.
     */
    public static final class ScanResult implements AVLAppInfo {
        public String appName;
        public String packageName;
        public String path;
        public int dangerLevel;
        public String virusName;
        public String description;

        @Override
        public String getAppName() {
            return appName;
        }

        @Override
        public int getDangerLevel() {
            return dangerLevel;
        }

        @Override
        public String getPackageName() {
            return packageName;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public String getVirusDescription() {
            return description;
        }

        @Override
        public String getVirusName() {
            return virusName;
        }
    }

    /**
     * Scans the APK of every installed package. The mode is accepted for the callers' sake; there
     * is only one kind of app scan here. Blocks until the scan is done; below 0 means it did not
     * run.
     */
    public static int scanAllEx(Context context, AVLScanListener listener, int mode) {
        if (context == null || listener == null) {
            return -1;
        }
        PackageManager pm = context.getPackageManager();
        List<ScanResult> targets = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app == null || app.sourceDir == null) {
                continue;
            }
            ScanResult target = new ScanResult();
            target.packageName = info.packageName;
            target.appName = String.valueOf(app.loadLabel(pm));
            target.path = app.sourceDir;
            targets.add(target);
        }
        return scan(targets, listener);
    }

    /**
     * Scans every file below the given folders. Blocks until the scan is done; below 0 means it
     * did not run.
     */
    public static int scanDir(Context context, AVLScanListener listener, ArrayList<String> dirs) {
        if (context == null || listener == null || dirs == null || dirs.isEmpty()) {
            return -1;
        }
        List<ScanResult> targets = new ArrayList<>();
        for (String dir : dirs) {
            collectFiles(new File(dir), targets);
        }
        return scan(targets, listener);
    }

    public static void collectFiles(File dir, List<ScanResult> targets) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Sorted, so that a scan reports the same folder in the same order every time.
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, targets);
            } else if (child.isFile()) {
                ScanResult target = new ScanResult();
                target.path = child.getAbsolutePath();
                targets.add(target);
            }
        }
    }

    public static int scan(List<ScanResult> targets, AVLScanListener listener) {
        Map<String, String[]> signatures;
        try {
            signatures = loadSignatures();
        } catch (IOException e) {
            // Without its library the engine cannot scan at all.
            return -1;
        }
        listener.scanStart();
        listener.scanCount(targets.size());
        try {
            for (ScanResult target : targets) {
                listener.scanSingleIng(target.path, target.packageName, target.appName);
                String[] signature = signatures.get(hash(new File(target.path)));
                if (signature != null) {
                    target.dangerLevel = Integer.parseInt(signature[1]);
                    target.virusName = signature[2];
                    target.description = signature.length > 3 ? signature[3] : signature[2];
                }
                listener.scanSingleEnd(target);
            }
        } catch (RuntimeException e) {
            listener.onCrash();
            return 0;
        }
        listener.scanFinished();
        return 0;
    }

    /**
     * Returns null for a file that cannot be read or is too large, which then counts as clean.
     */
    public static String hash(File file) {
        if (!file.isFile() || file.length() > MAX_FILE_SIZE) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[65536];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static synchronized List<String> libraryLines() throws IOException {
        List<String> lines = new ArrayList<>(Arrays.asList(BUILT_IN));
        String library = System.getProperty(LIBRARY_PROPERTY);
        if (library != null && new File(library).isFile()) {
            lines.addAll(Files.readAllLines(new File(library).toPath(), StandardCharsets.UTF_8));
        }
        lines.addAll(updatedLines);
        return lines;
    }

    public static Map<String, String[]> loadSignatures() throws IOException {
        Map<String, String[]> signatures = new HashMap<>();
        for (String line : libraryLines()) {
            String[] parts = line.trim().split("\\s+", 4);
            // Version lines, blank lines and comments carry no signature.
            if (parts.length >= 3 && parts[0].length() == 64) {
                signatures.put(parts[0].toLowerCase(), parts);
            }
        }
        return signatures;
    }

    /**
     * The highest "version N" line; a list without one is version 0.
     */
    public static int versionOf(List<String> lines) {
        int version = 0;
        for (String line : lines) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && parts[0].equals("version")) {
                version = Math.max(version, Integer.parseInt(parts[1]));
            }
        }
        return version;
    }

    public static File updateFile() {
        String dir = System.getProperty(UPDATE_DIR_PROPERTY);
        if (dir == null) {
            return null;
        }
        File file = new File(dir, UPDATE_FILE);
        return file.isFile() ? file : null;
    }

    /**
     * Reports through the callback and returns 0; below 0 would mean the check did not run.
     */
    public static int checkUpdate(AVLUpdateCheckCallBack callback) {
        callback.updateCheckStart();
        AVLCheckUpdate result = new AVLCheckUpdate();
        File update = updateFile();
        if (update != null) {
            try {
                if (versionOf(Files.readAllLines(update.toPath(), StandardCharsets.UTF_8)) > versionOf(libraryLines())) {
                    result.virusLibUpdate = 1;
                    result.virusLibSize = update.length();
                }
            } catch (IOException | NumberFormatException e) {
                result.virusLibUpdate = -1;
            }
        }
        callback.updateCheckEnd(result);
        return 0;
    }

    /**
     * Takes a newer update file into the library: appended to the library file when one is set,
     * else kept for the process.
     */
    public static int update(AVLUpdateCallback callback) {
        callback.updateStart();
        int result = 0;
        File update = updateFile();
        if (update != null) {
            try {
                List<String> lines = Files.readAllLines(update.toPath(), StandardCharsets.UTF_8);
                if (versionOf(lines) > versionOf(libraryLines())) {
                    addToLibrary(lines);
                    result = 1;
                }
            } catch (IOException | NumberFormatException e) {
                result = -1;
            }
        }
        callback.updateProgress(100);
        callback.updateEnd(result);
        return 0;
    }

    public static synchronized void addToLibrary(List<String> lines) throws IOException {
        String library = System.getProperty(LIBRARY_PROPERTY);
        if (library == null) {
            updatedLines.addAll(lines);
            return;
        }
        try (Writer writer = new FileWriter(library, true)) {
            for (String line : lines) {
                writer.write(line + "\n");
            }
        }
    }
}
