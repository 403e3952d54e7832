// Stand-in for an ad SDK's media player controller; a slave player gets its resource and file
// and is told when they are ready.
package player;

import java.io.File;

public final class Controller {
    public static final class Slave {
        public Resource resource;
        public File file;
        public Runnable onReady;
    }
}
