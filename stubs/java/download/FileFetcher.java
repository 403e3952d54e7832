// Stand-in for an ad SDK's media file downloader; only its listener type is used.
package download;

import java.io.File;

public final class FileFetcher {
    public interface Listener {
        void onFileReady(File file);
    }
}
