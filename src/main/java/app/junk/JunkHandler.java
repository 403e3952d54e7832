/*
 * Turns messages from the cache, photo and file scans and from the clean task into updates of
 * JunkActivity's groups and views, on the thread whose Looper built it. Each scan posts a start
 * code, any number of progress codes that each carry one JunkItem, and a result code that carries
 * a list of JunkItems. Results are sorted into groups by category, and each group's state moves
 * from 1 to 2 to 3. After a photo or file result, if the photo, APK and file groups are all at
 * state 3, the activity stops its tasks and refreshes its clean button.
 */
package app.junk;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.adapter.JunkAdapter;
import ui.StatusBarHelper;

import com.code.activity.JunkActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Future;

public final class JunkHandler extends Handler {

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so this must be
     * built on a thread that has one. Because handleMessage touches views, that should be the UI
     * thread.
     */
    public JunkHandler(JunkActivity activity) {
        super();
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * The codes come in triples per scan: start, progress, result (cache 4097–4099, photo
     * 4113–4115, file 4129–4131). All codes must stay distinct because handleMessage switches on
     * them.
     */
    private static final int SCAN_TYPE_CACHE_START = 4097;
    private static final int SCAN_TYPE_CACHE_PROGRESS = 4098;
    private static final int SCAN_TYPE_CACHE = 4099;
    static final int SCAN_TYPE_PHOTO = 4115;
    static final int SCAN_TYPE_FILE = 4131;
    public static final int CLEAN_FINISHED = 4147;
    public static final int SCAN_TYPE_PHOTO_START = 4113;

    public static final int SCAN_TYPE_PHOTO_PROGRESS = 4114;
    public static final int SCAN_TYPE_FILE_START = 4129;
    public static final int SCAN_TYPE_FILE_PROGRESS = 4130;


    /**
     * Weak so that pending messages don't keep a closed activity alive; handleMessage drops a
     * message once the activity is gone.
     */
    public final WeakReference<JunkActivity> activityRef;

    public void sendPayload(int scanType, Object payload) {
        // A message sent without a payload has no obj. Only codes whose case never reads msg.obj
        // should be sent that way: the start codes and CLEAN_FINISHED.
        Message msg = payload == null ? obtainMessage(scanType) : obtainMessage(scanType, payload);
        msg.sendToTarget();
    }

    // The scan and clean tasks call sendPayload under these names too.

    public final void send(int scanType, Object payload) {
        sendPayload(scanType, payload);
    }

    public final void dispatch(int scanType, Object payload) {
        sendPayload(scanType, payload);
    }

    public final void sendMessageNow(int scanType, Object payload) {
        sendPayload(scanType, payload);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        JunkActivity activity = activityRef.get();
        // A finishing or destroyed activity may have torn down its views, so its messages are
        // ignored.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        JunkAdapter adapter = activity.adapter;
        LinkedHashMap<JunkCategory, JunkGroup> groups = activity.junkGroups;
        if (adapter == null || groups == null) {
            return;
        }

        // 获取各分组
        JunkGroup sysGroup = groups.get(JunkCategory.SYS_CACHE);
        JunkGroup appGroup = groups.get(JunkCategory.APP_CACHE);
        JunkGroup photoGroup = groups.get(JunkCategory.PHOTO);
        JunkGroup apkGroup = groups.get(JunkCategory.APK);
        JunkGroup fileGroup = groups.get(JunkCategory.FILE);
        JunkGroup largeFileGroup = groups.get(JunkCategory.LARGE_FILE);

        // If any of these groups is missing from the map, the message is dropped with no effect.
        if (photoGroup == null || apkGroup == null || fileGroup == null || largeFileGroup == null) {
            return; // 必要的分组为空，无法继续
        }

        switch (msg.what) {
            case SCAN_TYPE_CACHE_START:

                sysGroup.state = 2;
                appGroup.state = 2;
                adapter.notifyDataSetChanged();
                break;
            case SCAN_TYPE_CACHE_PROGRESS:

                // From Android M on, cache progress updates only the status text. Older versions
                // also pass the item size to updateSizeDisplay.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    JunkItem item = (JunkItem) msg.obj;
                    activity.updateStatusText(false, item.path);
                } else {
                    JunkItem item = (JunkItem) msg.obj;
                    activity.updateSizeDisplay(item.size);
                    activity.updateStatusText(false, item.path);
                }
                break;
            case SCAN_TYPE_CACHE:
                // Items whose category is neither SYS_CACHE nor APP_CACHE are skipped. For
                // example, two SYS_CACHE items of 10 and 20 bytes raise sysGroup.totalSize by 30.
                ArrayList<JunkItem> results = (ArrayList<JunkItem>) msg.obj;
                for (JunkItem item : results) {
                    JunkCategory category = item.category;
                    if (category == JunkCategory.SYS_CACHE) {
                        sysGroup.items.add(item);
                        sysGroup.totalSize += item.size;
                    } else if (category == JunkCategory.APP_CACHE) {
                        appGroup.items.add(item);
                        appGroup.totalSize += item.size;
                    }
                }
                // Both cache groups are marked finished together, even when the result list was
                // empty.
                sysGroup.state = 3;
                appGroup.state = 3;
                adapter.notifyDataSetChanged();
                break;

            case SCAN_TYPE_PHOTO_START:
                photoGroup.state = 2;
                adapter.notifyDataSetChanged();
                break;

            case SCAN_TYPE_PHOTO_PROGRESS: {
                JunkItem item = (JunkItem) msg.obj;
                activity.updateSizeDisplay(item.size);
                activity.updateStatusText(false, item.path);
            }
            break;
            case SCAN_TYPE_PHOTO: {

                // Every item goes to the photo group, whatever its category.
                ArrayList<JunkItem> results2 = (ArrayList<JunkItem>) msg.obj;
                for (JunkItem item : results2) {
                    photoGroup.items.add(item);
                    photoGroup.totalSize += item.size;
                }
                photoGroup.state = 3;
                adapter.notifyDataSetChanged();

            }
            break;

            case SCAN_TYPE_FILE_START:


                apkGroup.state = 2;
                fileGroup.state = 2;
                largeFileGroup.state = 2;
                adapter.notifyDataSetChanged();
                break;
            case SCAN_TYPE_FILE_PROGRESS: {
                JunkItem item = (JunkItem) msg.obj;
                activity.updateSizeDisplay(item.size);
                activity.updateStatusText(false, item.path);
            }
            break;
            case SCAN_TYPE_FILE:

                // Each item goes to the group matching its category; SYS_CACHE, APP_CACHE, PHOTO
                // and NONE items are dropped.
                ArrayList<JunkItem> results3 = (ArrayList<JunkItem>) msg.obj;
                for (JunkItem item : results3) {
                    JunkCategory category = item.category;
                    if (category == JunkCategory.FILE) {
                        fileGroup.items.add(item);
                        fileGroup.totalSize += item.size;
                    } else if (category == JunkCategory.APK) {
                        apkGroup.items.add(item);
                        apkGroup.totalSize += item.size;
                    } else if (category == JunkCategory.LARGE_FILE) {
                        largeFileGroup.items.add(item);
                        largeFileGroup.totalSize += item.size;
                    }
                }
                // The three file groups are filled by one result message, so they are marked
                // finished together.
                apkGroup.state = 3;
                fileGroup.state = 3;
                largeFileGroup.state = 3;
                adapter.notifyDataSetChanged();
                break;

            case CLEAN_FINISHED:
                // cancel(true) may interrupt the clean task's thread. Clearing future makes a
                // second CLEAN_FINISHED skip the cancel, while cancelled is set every time.
                if (activity.cleanTask != null) {
                    Future<?> fut = activity.cleanTask.future;
                    if (fut != null) {
                        fut.cancel(true);
                        activity.cleanTask.future = null;
                    }
                    activity.cleanTask.cancelled = true;
                }

                // Hides the animation page and shows the result page, then passes the result page
                // to StatusBarHelper.adjustForStatusBar before reporting the finish to
                // cleanResult.
                activity.lottiePage.setVisibility(View.GONE);
                activity.resultPage.setVisibility(View.VISIBLE);

                StatusBarHelper.adjustForStatusBar(
                        activity, activity.resultPage);

                activity.cleanResult.onScanFinished(true);
                break;
        }


        // Completion is checked only after photo or file results, so a cache result never triggers
        // it.
        if (msg.what == SCAN_TYPE_PHOTO || msg.what == SCAN_TYPE_FILE) {


            // Example: if the photo result arrives while the file groups are still at 2, nothing
            // happens here. The later file result sets them to 3, and then this block runs.
            if (photoGroup.state== 3 && apkGroup.state == 3 && fileGroup.state == 3
            ) {

                // The cache rows become unselectable and the adapter is told the scan is over.
                // Only then does the activity stop its tasks and update its clean button and final
                // status text.
                sysGroup.selectable = false;
                appGroup.selectable = false;
                adapter.scanFinished = true;
                adapter.notifyDataSetChanged();

                activity.stopTasks(false);
                activity.updateCleanButton();
                activity.updateStatusText(true, "");
            }
        }
    }
}
