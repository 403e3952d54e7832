/*
 * Shows the notifications gathered in NotificationWatcher.collapsedNotifications as a list. The
 * user can remove them one by one or clear them all at once, and the list stays behind a
 * notification-access guide until access is granted. onCreate copies the shared list into
 * notificationData, registers notificationListener so newly collapsed notifications reach the
 * screen, and wires the views; updatePermissionState then shows either the list or the guide, and
 * it runs again on every resume. Removing an item or cleaning writes the shared list back through
 * NotificationStorage and drops entries kept under NOTIFICATION_STORE, and an emptied list
 * switches to a ResultPage through showCleanedState. pendingTask holds the access poll started
 * from the guide button, and onExit tears down the animation, data, listener and native ad.
 */
package com.code.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.a.NotificationRemoveAction;
import com.applovin.exoplayer2.b.NotificationAddedTask;
import com.applovin.exoplayer2.h.InterstitialClickOrShowCallback;
import com.code.services.NotificationWatcher;

import app.result.ResultPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;

import app.handlers.ActionClickListener;
import app.handlers.BaseReturnActivity;
import app.handlers.NoOpItemClickListener;
import app.handlers.NotificationClickListener;

import adapter.NotificationListAdapter;

import device.DeviceState;
import listener.ItemActionHandler;
import navigation.ActivityNavigator;
import permission.PermissionUtil;
import analytics.Analytics;
import prefs.PrefStore;
import notifier.ModuleNotifier;
import storage.NotificationStorage;
import feature.ApkFeatureType;
import app.util.AppUtils;

import ui.StatusBarHelper;

import mine.lib.notification.CollapseNotification;

import app.ads.AdVisibilityHelper;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;

public class NotificationActivity extends BaseReturnActivity implements
        View.OnClickListener {
    /**
     * Default for the tab extra in getTabIndex, and the value written to MainActivity.entryState
     * for most entry sources in onCreate.
     */
    public final static int DEFAULT_INDEX = 0;

    /**
     * Builds the launch intent; the two extras are read back by getTabIndex and by the
     * entry-source branch in onCreate, where a from value matching no known source logs no event.
     */
    public static void start(Context context, int viewpagerPosition,
                             String from) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra("KeyViewpagerPosition", viewpagerPosition);
        intent.putExtra("Key_Enter_From", from);
        context.startActivity(intent);
    }

    /**
     * updatePermissionState shows at most one of these two: the list screen only with access and
     * no result page, the guide only without access.
     */
    public View mainView;
    public View permissionGuideView;

    public View bodyView;

    /**
     * Container for the clean animation and the result; it is made visible only by
     * showCleanedState.
     */
    public View animOuterView;
    /**
     * Stays null until the first clean or the removal of the last row; updatePermissionState and
     * onBackPressed branch on whether it is set.
     */
    public ResultPage resultPage;

    public NotificationListAdapter notificationAdapter;
    public ListView notificationList;

    public TextView summaryText;

    public Button cleanButton;
    public View pauseLayout;

    /**
     * Rows given to the adapter at creation; removeNotification changes this list and then calls
     * notifyDataSetChanged. onExit sets it to null, which is why updatePermissionState tests for
     * null.
     */
    public ArrayList<CollapseNotification> notificationData = new ArrayList<>();

    /**
     * Future of the notification-access poll started from the guide button; null when none is
     * pending.
     */
    public ScheduledFuture<?> pendingTask;

    public LottieAnimationView cleanAnimation;

    /**
     * NotificationWatcher calls this for each newly collapsed notification, and it hands the item
     * to NotificationAddedTask through runOnUiThread, so that task runs on the main thread. It is
     * registered in onCreate and removed in onExit and before cleaning, so no row arrives during
     * the clean animation.
     */
    public final NotificationWatcher.NotificationCallback notificationListener = new NotificationWatcher.NotificationCallback() {
        @Override
        public final void onCollapsed(CollapseNotification notification) {
            runOnUiThread(new NotificationAddedTask(NotificationActivity.this, notification, 1));
        }
    };

    /**
     * Stops the access poll, stops and drops the animation, empties the data, and removes the
     * listener from the static NotificationWatcher.callbacks list so that list no longer holds
     * this activity; it then destroys the native ad.
     */
    @Override
    public final void onExit() {
        cancelPendingTask();
        if (cleanAnimation != null) {
            // Listeners are removed before cancelling so that no listener callback, including the
            // end handler from showCleanedState, runs during the cancel or afterwards.
            cleanAnimation.removeAllAnimatorListeners();
            cleanAnimation.cancelAnimation();
            cleanAnimation.clearAnimation();
            cleanAnimation = null;
        }
        if (notificationData != null) {
            notificationData.clear();
            notificationData = null;
        }
        NotificationWatcher.callbacks.remove(notificationListener);
        NativeAdManager.destroyNativeAd(false);
    }

    /**
     * Returns the KeyViewpagerPosition extra set by start, or DEFAULT_INDEX (0) when the intent
     * carries none.
     */
    @Override
    public final int getTabIndex() {
        return getIntent().getIntExtra(
                "KeyViewpagerPosition",
                DEFAULT_INDEX
        );
    }

    /**
     * The clean button passes true, which plays the Lottie animation and shows the result when it
     * ends; removeNotification passes false when the last row goes, which hides the animation area
     * at once. Both paths end in resultPage.onScanFinished(true).
     */
    public final void showCleanedState(boolean animated) {
        // Swap the list for the result view.
        StatusBarHelper.adjustForStatusBar(this, animOuterView);
        findViewById(R.id.layout_root)
                .setBackgroundResource(R.color.jc_blue);
        mainView.setVisibility(View.GONE);
        animOuterView.setVisibility(View.VISIBLE);
        // Created before the animation starts, so onBackPressed sees a non-null resultPage and
        // routes back presses by its loading and animating flags.
        resultPage = new ResultPage(
                this,
                ApkFeatureType.NOTIFICATION_CLEANER
        );
        // Then the clean animation, or the result at once.
        if (animated) {
            cleanAnimation.setVisibility(View.VISIBLE);
            cleanAnimation.playAnimation();
            cleanAnimation.addAnimatorListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ((View) cleanAnimation.getParent())
                            .setVisibility(View.GONE);
                    // Runs once the animation completes; until then resultPage exists but
                    // onScanFinished has not yet been called.
                    resultPage.onScanFinished(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        } else {
            ((View) cleanAnimation.getParent()).setVisibility(View.GONE);
            resultPage.onScanFinished(true);
        }
    }

    /**
     * cancel(true) may interrupt the poll if it is running, and clearing the field makes a second
     * call do nothing. It is called on restart, on exit, and from the poll's own callback once
     * access is seen.
     */
    public final void cancelPendingTask() {
        if (pendingTask != null) {
            pendingTask.cancel(true);
            pendingTask = null;
        }
    }

    /**
     * Store name used both for the per-item removal in removeNotification and for the PrefStore
     * that the clean button empties.
     */
    private final static String NOTIFICATION_STORE = "fl_jn_box";

    /**
     * Removes the item from notificationData and from the shared list, removes its key under
     * NOTIFICATION_STORE, and saves the shared list. Example: with 3 rows, removing index 1 leaves
     * 2 and the summary reads 2; removing the final row calls showCleanedState(false) and the
     * summary is set to 0.
     */
    public final void removeNotification(int index) {
        // Bounds come from the ListView count; a negative index, or one at or past the count,
        // returns with nothing changed.
        if (index >= notificationList.getCount() || index < 0) {
            return;
        }
        CollapseNotification item = notificationData.remove(index);
        notificationAdapter.notifyDataSetChanged();
        CopyOnWriteArrayList<CollapseNotification> sharedList = NotificationWatcher.collapsedNotifications;
        // The shared list is matched by object; if the item is not there this changes nothing, yet
        // the save below still runs.
        sharedList.remove(item);
        Analytics.remove(this, NOTIFICATION_STORE, item.getKey());
        NotificationStorage.save(this, sharedList);
        // The empty check runs before the summary update, so the summary still gets its final
        // count of 0 while the result view takes over.
        if (notificationData.size() == 0) {
            showCleanedState(false);
        }
        summaryText.setText(getString(R.string.junk_notification_list_summary,
                notificationData.size()));
    }

    @Override
    public final boolean shouldReturnToMain() {
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Title back, guide close and the pause stop button call super.onBackPressed directly,
        // which skips this class's result-page checks in onBackPressed.
        switch (view.getId()) {
            case R.id.common_title_back:
                super.onBackPressed();
                break;
            // Both title bars wire common_title_more here, so either one opens the white-list
            // screen.
            case R.id.common_title_more:
                Intent intent = new Intent(this,
                        NotificationWhiteListActivity.class);
                startActivity(intent);
                break;
            case R.id.junk_notification_guide_close:
                super.onBackPressed();
                break;
            case R.id.junk_notification_guide_btn:
                // Polling starts before leaving for settings. Once access appears, the callback
                // stops the poll, relaunches this activity through ActivityNavigator so onCreate
                // rebuilds with access, and starts loading both ads.
                pendingTask = (ScheduledFuture<?>) PermissionUtil.watchNotificationAccess(this, false, () -> {
                    cancelPendingTask();
                    ActivityNavigator.relaunch(
                            NotificationActivity.this,
                            NotificationActivity.class
                    );
                    InterstitialManager.loadAd(NotificationActivity.this);
                    NativeAdManager.loadNativeAd(NotificationActivity.this);
                });
                // The settings screen opens first, and GuideActivity is started after it, with a
                // 10 ms delay on Android 6.0 (API 23, M) and no delay on any other version.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                long transitionDelay = Build.VERSION.SDK_INT == Build.VERSION_CODES.M
                        ? 10L
                        : 0L;
                ActivityNavigator.startDelayed(this, GuideActivity.class, transitionDelay);
                break;
            case R.id.pause_keep_btn:
                // Keep hides the pause panel with INVISIBLE, so it is not drawn but still takes
                // its layout space.
                pauseLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.pause_stop_btn:
                super.onBackPressed();
                break;
            case R.id.junk_notification_clean_btn:
                // The listener is removed first, so NotificationWatcher cannot add rows while the
                // shared list and the store are emptied and the animation runs.
                NotificationWatcher.callbacks.remove(notificationListener);
                CopyOnWriteArrayList<CollapseNotification> sharedList = NotificationWatcher.collapsedNotifications;
                sharedList.clear();
                // If Analytics.stores has no PrefStore for NOTIFICATION_STORE, one is created and
                // cached there, so the get below finds an entry.
                if (!Analytics.stores.containsKey(
                        NOTIFICATION_STORE
                )) {
                    Analytics.stores.put(
                            NOTIFICATION_STORE,
                            new PrefStore(
                                    this,
                                    NOTIFICATION_STORE
                            )
                    );
                }
                PrefStore store = Analytics.stores.get(
                        NOTIFICATION_STORE
                );
                // Both the in-memory entries and the backing preferences are cleared.
                store.entries.clear();
                store.preferences.edit().clear().apply();

                // Saves the now-empty shared list.
                NotificationStorage.save(this, sharedList);
                showCleanedState(true);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. The adapter is built after notificationData is filled, and
     * updatePermissionState runs only after mainView, permissionGuideView and the empty-list
     * background can be found, because it touches all three.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_notification);
        ModuleNotifier.markUsed(this, ApkFeatureType.NOTIFICATION_CLEANER);
        CopyOnWriteArrayList<CollapseNotification> sharedList = NotificationWatcher.collapsedNotifications;
        // Iterating a CopyOnWriteArrayList walks a snapshot, so a notification the watcher adds
        // meanwhile cannot break the copy.
        for (CollapseNotification item : sharedList) {
            notificationData.add(item);
        }
        NotificationWatcher.NotificationCallback listener = this.notificationListener;
        List<NotificationWatcher.NotificationCallback> callbacks = NotificationWatcher.callbacks;
        // The contains check skips a second registration of this activity's listener, so each
        // collapsed notification is delivered to it once.
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
        notificationAdapter = new NotificationListAdapter(
                this,
                notificationData,
                new ItemActionHandler(
                        this,
                        new NotificationRemoveAction(this)
                ),
                new ActionClickListener(this, 0)
        );
        Intent intent = getIntent();
        if (intent != null) {
            String from = intent.getStringExtra("Key_Enter_From");
            // Objects.equals accepts a missing extra (null). Each known source logs its own event,
            // and all but the toolkit entry also reset MainActivity.entryState.
            if (Objects.equals(
                    from,
                    "Value_Enter_From_Notification"
            )) {
                AppUtils.logEvent(this, "NC_N", null);
                MainActivity.entryState = DEFAULT_INDEX;
            } else if (Objects.equals(
                    from,
                    "Value_Enter_From_Notification_Box"
            )) {
                AppUtils.logEvent(this, "NC_B", null);
                MainActivity.entryState = DEFAULT_INDEX;
            } else if (Objects.equals(
                    from,
                    "Value_Enter_From_Main"
            )) {
                AppUtils.logEvent(this, "NC_M", null);
                MainActivity.entryState = DEFAULT_INDEX;
            } else if (Objects.equals(
                    from,
                    "Value_Enter_From_Toolkit"
            )) {
                AppUtils.logEvent(this, "NC_T", null);
            }
        }
        // updatePermissionState sets the status bar again from the access state, so this value
        // holds only until then.
        StatusBarHelper.setLightStatusBar(this, false);
        // Find the views and set the click listeners.
        this.findViewById(R.id.junk_notification_guide_close)
                .setOnClickListener(this);
        this.findViewById(R.id.junk_notification_guide_btn)
                .setOnClickListener(this);
        mainView = this.findViewById(R.id.junk_notification_main);
        permissionGuideView = this
                .findViewById(R.id.notification_permission_guide);
        mainView.findViewById(R.id.common_title_back)
                .setOnClickListener(this);
        ((TextView) mainView.findViewById(R.id.common_title_name))
                .setText(R.string.NotificationCleaner);
        mainView.findViewById(R.id.common_title_more)
                .setVisibility(View.VISIBLE);
        mainView.findViewById(R.id.common_title_more)
                .setOnClickListener(this);
        // animOuterView carries its own title bar, and its back and more buttons are wired to the
        // same onClick as those of mainView.
        animOuterView = this
                .findViewById(R.id.junk_notification_anim_outer);
        animOuterView.findViewById(R.id.common_title_back)
                .setOnClickListener(this);
        ((TextView) animOuterView
                .findViewById(R.id.common_title_name))
                .setText(R.string.NotificationCleaner);
        animOuterView.findViewById(R.id.common_title_more)
                .setVisibility(View.VISIBLE);
        animOuterView.findViewById(R.id.common_title_more)
                .setOnClickListener(this);
        this.notificationList = (ListView) this
                .findViewById(R.id.junk_notification_list);
        this.notificationList.setAdapter(notificationAdapter);
        this.notificationList
                .setOnItemClickListener(NoOpItemClickListener.INSTANCE);
        summaryText = (TextView) this
                .findViewById(R.id.junk_notification_list_summary);
        // Initial count; removeNotification rewrites the summary after each removal.
        summaryText.setText(getResources().getString(
                R.string.junk_notification_list_summary,
                notificationData.size()
        ));
        cleanButton = (Button) this
                .findViewById(R.id.junk_notification_clean_btn);
        cleanButton.setText(R.string.clean_now);
        cleanButton.setOnClickListener(this);
        pauseLayout = this.findViewById(R.id.pause_layout);
        // The pause panel starts gone; onBackPressed shows it while the result is loading.
        pauseLayout.setVisibility(View.GONE);
        this.findViewById(R.id.pause_keep_btn)
                .setOnClickListener(this);
        this.findViewById(R.id.pause_stop_btn)
                .setOnClickListener(this);
        // Setting a click listener makes the panel clickable, so taps on it are consumed and do
        // not reach the list behind it.
        pauseLayout.setOnClickListener(NotificationClickListener.OTHER_CLICK);
        bodyView = this.findViewById(R.id.junk_notification_body);
        cleanAnimation = (LottieAnimationView) this
                .findViewById(R.id.junk_notification_clean_anim);
        // Show the list or the permission guide.
        updatePermissionState();
        // Load the ads.
        if (DeviceState.hasNotificationAccess(this)) {
            // Ads load here only when access is already granted; otherwise they load from the
            // guide poll's callback once access appears.
            InterstitialManager.loadAd(this);
            NativeAdManager.loadNativeAd(this);
        }
    }

    /**
     * Coming back to this activity stops any access poll that is still running.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        cancelPendingTask();
    }

    /**
     * Runs from onCreate and on every onResume, so access granted in settings takes effect on
     * return. Once cleaned, the list stays hidden behind the result. The empty-list background is
     * only ever hidden here, never shown again.
     */
    public final void updatePermissionState() {
        boolean hasPermission = DeviceState
                .hasNotificationAccess(this);
        mainView.setVisibility(hasPermission && resultPage == null ? View.VISIBLE : View.GONE);
        permissionGuideView.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
        // The light status bar is requested only while the guide is showing.
        StatusBarHelper.setLightStatusBar(this, !hasPermission);
        if (!hasPermission) {
            StatusBarHelper.adjustForStatusBar(this, permissionGuideView);
        }
        // notificationData may be null after onExit, hence the check.
        if (notificationData != null && notificationData.size() > 0) {
            findViewById(R.id.junk_notification_null_bg)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Before any clean, back works as usual. Afterwards, a loading result shows the pause panel
     * instead of leaving, a running animation swallows the press, and a finished result leaves as
     * usual.
     */
    @Override
    public final void onBackPressed() {
        if (resultPage == null) {
            super.onBackPressed();
        } else if (resultPage.loading) {
            pauseLayout.setVisibility(View.VISIBLE);
        } else if (resultPage.animating) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updatePermissionState();
        // The flag is reset before the ad is shown, so one resume consumes it and later resumes do
        // not repeat the ad.
        if (SplashActivity.returnedFromSettings) {
            SplashActivity.returnedFromSettings = false;
            AdVisibilityHelper.showWithDelay(
                    this,
                    1,
                    findViewById(R.id.common_ad_loading),
                    new InterstitialClickOrShowCallback(this)
            );
        }
    }

}
