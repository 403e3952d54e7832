/*
 * Routes four unrelated callbacks through one target object. handle() connects Crashlytics to the
 * analytics connector once it becomes available and swaps a breadcrumb receiver and a blocking
 * event logger into the deferred proxy. onItemToggled tracks selections on the document file list.
 * onAdRevenuePaid reports nonzero AppLovin ad revenue. then() copies a task's outcome into a
 * TaskCompletionSource.
 */
package app.handlers;

import android.content.Context;
import android.util.Log;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.ads.NativeAdManager;
import app.adapter.LargeFileAdapter;
import app.revenue.RevenueReporter;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.code.activity.LargeFileActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import largefile.scan.LargeFileItem;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * The type of target depends on the callback: nb.AnalyticsDeferredProxy for handle(),
 * LargeFileActivity for toggles, NativeAdManager.NativeListener for revenue, TaskCompletionSource for
 * then(). A mismatch throws.
 */
public final class MultiCallbackHandler implements LargeFileAdapter.ItemToggleListener, hc.Deferred.DeferredHandler, MaxAdRevenueListener, Continuation {
    public MultiCallbackHandler(Object obj) {
        this.target = obj;
    }

    public final Object target;

    @Override
    public void handle(hc.Provider provider) {
        nb.AnalyticsDeferredProxy proxy = (nb.AnalyticsDeferredProxy) this.target;
        v7.Logger logger = v7.Logger.DEFAULT_LOGGER;
        logger.d("AnalyticsConnector now available.");
        kb.AnalyticsConnector connector = (kb.AnalyticsConnector) provider.get();
        z4.CrashlyticsOriginAnalyticsEventLogger originLogger = new z4.CrashlyticsOriginAnalyticsEventLogger(connector);
        nb.CrashlyticsAnalyticsListener listener = new nb.CrashlyticsAnalyticsListener();
        // Registration is tried under the "clx" origin first and then under "crash". A handle from
        // the second attempt logs advice to update the analytics SDK. If both return null, the
        // method exits without touching the proxy, so queued breadcrumb handlers stay queued and
        // events keep going to the old logger.
        kb.AnalyticsConnector.AnalyticsConnectorHandle handle = connector.registerAnalyticsConnectorListener("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = connector.registerAnalyticsConnectorListener("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle == null) {
            logger.w("Could not register Firebase Analytics listener; a listener is already registered.", null);
            return;
        }
        logger.d("Registered Firebase Analytics listener.");
        pb.BreadcrumbAnalyticsEventReceiver receiver = new pb.BreadcrumbAnalyticsEventReceiver();
        // The blocking logger wraps the origin logger built from the connector, so events logged
        // through the proxy after the swap reach that logger.
        pb.BlockingAnalyticsEventLogger blockingLogger = new pb.BlockingAnalyticsEventLogger(originLogger);
        // Under the proxy lock, every handler queued in proxy.breadcrumbHandlerList is replayed into the
        // new receiver before receiver and logger are swapped in.
        // LargeFileEventListener.registerBreadcrumbHandler takes the same lock, so no handler is added in
        // between.
        synchronized (proxy) {
            for (qb.BreadcrumbHandler handler : (ArrayList<qb.BreadcrumbHandler>) proxy.breadcrumbHandlerList) {
                receiver.registerBreadcrumbHandler(handler);
            }
            listener.breadcrumbEventReceiver = receiver;
            listener.crashlyticsOriginEventReceiver = blockingLogger;
            proxy.breadcrumbSource = receiver;
            proxy.analyticsEventLogger = blockingLogger;
        }
    }

    @Override
    public void onItemToggled(int i) {
        LargeFileActivity largeFileActivity = (LargeFileActivity) this.target;
        // Same bookkeeping as the other large-file listeners, over the static documentFiles list:
        // plus one on select, minus one on clear.
        if (((LargeFileItem) LargeFileActivity.documentFiles.get(i)).selected) {
            largeFileActivity.selectedCount++;
        } else {
            largeFileActivity.selectedCount--;
        }
        largeFileActivity.deleteButton.setBackgroundResource(largeFileActivity.selectedCount > 0 ? R.drawable.common_btn_bg_enable : R.drawable.common_btn_bg_disable);
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        Context context = ((NativeAdManager.NativeListener) this.target).appContext;
        // A null ad throws inside the try, and that exception is caught. Any getRevenue exception
        // leaves revenue at 0.0, and the check below then skips reporting.
        double revenue = 0.0;
        try {
            revenue = ad.getRevenue();
        } catch (Exception e) {}
        if (ad != null && revenue != 0.0) {
            // The application context is stored only when the reporter has none yet.
            if (RevenueReporter.appContext == null && context != null) {
                RevenueReporter.appContext = context.getApplicationContext();
            }
            // Revenue goes to float through its decimal string; for example, 0.00123 becomes
            // "0.00123" and then 0.00123f.
            RevenueReporter.Holder.INSTANCE.report(ad.getFormat().getLabel(), ad.getNetworkName(), ad.getNetworkPlacement(),
                    Float.parseFloat(String.valueOf(revenue)), NativeAdManager.adUnitId);
        }
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
        ExecutorService executor = rb.Utils.TASK_CONTINUATION_EXECUTOR_SERVICE;
        // A success passes on the result, which may be null. A failure must carry an exception, or
        // requireNonNull throws NullPointerException. The trySet calls leave a source that is
        // already completed unchanged.
        if (task.isSuccessful()) {
            completionSource.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            completionSource.trySetException(exception);
        }
        return null;
    }
}
