/*
 * Each run asks both scanners to report if their delay has passed; their reported flags stop
 * repeat posts.
 */
package app.junk;

public final class ScanRunner implements Runnable {
    public final ScanController scanner;

    public ScanRunner(ScanController parent) {
        this.scanner = parent;
    }

    @Override
    public void run() {
        // 检查两个扫描器是否已到上报时间

        scanner.fileScanner.flushIfIdle();
        scanner.photoScanner.flushIfIdle();
    }
}
