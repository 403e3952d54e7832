/*
 * Base for scanners that run a task on the shared executor and report their results once. start
 * submits the task. A later flushIfIdle calls onScanFinished once delayMillis has passed, provided
 * the scanner is started, not stopped and not yet reported.
 */
package app.junk;

import java.util.concurrent.Future;

import executor.AppExecutor;

/**
 * 用于定时上报的扫描任务基类
 */
public abstract class BatchScanner {

    public boolean stopped;
    public boolean started;
    public boolean reported; // 已经或者正在上报了，防止重复上报
    public Runnable task;
    public Future<?> future; // 线程池任务
    public long startedAt;
    public long delayMillis;

    public final void flushIfIdle() { // 主要用于定时器上报

        long now = System.currentTimeMillis();
        // start() does not set started, so nothing is reported until that flag is set. With
        // delayMillis 2000 and startedAt T, a call at T+1999 does nothing and a call at T+2000
        // reports.
        if (!stopped && started && !reported && startedAt != 0 && (now - startedAt) >= delayMillis) {
            reported = true;
            onScanFinished();
        }
    }

    public final void start() {
        startedAt = System.currentTimeMillis();
        task = createTask();
        // When createTask returns null, startedAt is still updated but nothing is submitted and
        // stopped is left as it was.
        if (task != null) {
            stopped = false;
            future = AppExecutor.Holder.INSTANCE.submit(task);
        }
    }

    public abstract Runnable createTask();

    public abstract void onScanFinished(); // 上报扫描结果
}
