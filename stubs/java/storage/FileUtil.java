// Stand-in for an ad SDK's report file writer. Reports are not kept here: there is no folder for
// them and nothing reads them, so nothing is written.
package storage;

public final class FileUtil {
    public static void writeFile(String name, String content) {
    }
}
