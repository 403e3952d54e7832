/*
 * Pairs a file scanner and a photo scanner that post to the same JunkHandler. ScanRunner polls
 * both so that each one reports once its delay has passed.
 */
package app.junk;

import android.content.Context;

import java.util.concurrent.ScheduledFuture;

public final class ScanController {
    public FileScanner fileScanner;
    public PhotoScanner photoScanner;
    public int state = 1;
    public ScheduledFuture scheduledTask;

    public ScanController(Context ctx, JunkHandler handler) {
        this.fileScanner = new FileScanner(ctx, handler);
        this.photoScanner = new PhotoScanner(ctx, handler);
    }

}
