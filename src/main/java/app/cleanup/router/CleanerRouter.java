/*
 * Holds one cache per category: APK, app, large file, photo, video and audio. Each cache is built
 * at construction only if its feature flag is on, and all of them share the given queue and take a
 * limit from CacheConfig. loadItems tries the caches in a fixed order and returns the first
 * non-empty list. attachItems and deleteItem choose a cache from the category and kind bytes of an
 * item. containsItem reports whether any enabled cache holds a token. Flags are checked again on
 * every call, while the cache fields are assigned only in the constructor.
 */
package app.cleanup.router;

import feature.FeatureFlags;

import app.util.AppUtils;

import config.CacheConfig;

import cache.ApkCache;
import cache.AppCache;
import cache.AudioCache;
import cache.LargeFileCache;
import cache.PhotoCache;
import cache.VideoCache;

import stats.StatsEvents;

import event.EventData;

import app.cleanup.model.BatchLimit;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

/**
 * Routes item lists to the cache of their category.
 */
public final class CleanerRouter {
    /**
     * Each limit is set only when its category flag is on at construction.
     */
    public BatchLimit largeFileLimit;
    /**
     * APK has its own limit. App, large file and photo share commonLimit, and video and audio each
     * have their own.
     */
    public BatchLimit apkLimit;
    public BatchLimit appLimit;
    public BatchLimit photoLimit;
    public BatchLimit videoLimit;
    public BatchLimit audioLimit;

    /**
     * Each cache is null unless its flag was on when the router was built.
     */
    public AppCache appCache;
    public LargeFileCache largeFileCache;
    public ApkCache apkCache;
    public PhotoCache photoCache;
    public VideoCache videoCache;
    public AudioCache audioCache;

    /**
     * Fails at once, before any cache is built, if the config singleton is null. Every cache
     * receives the same queue instance.
     */
    public CleanerRouter(Queue<String> queue) {
        Objects.requireNonNull(CacheConfig.getInstance());
        if (FeatureFlags.isApkEnabled()) {
            apkLimit = CacheConfig.getInstance().apkLimit;
            apkCache = new ApkCache(apkLimit, queue);
        }
        if (FeatureFlags.isAppEnabled()) {
            appLimit = CacheConfig.getInstance().commonLimit;
            appCache = new AppCache(appLimit, queue);
        }

        if (FeatureFlags.isLargeFileEnabled()) {
            largeFileLimit = CacheConfig.getInstance().commonLimit;
            largeFileCache = new LargeFileCache(largeFileLimit, queue);
        }
        if (FeatureFlags.isPhotoEnabled()) {
            photoLimit = CacheConfig.getInstance().commonLimit;
            photoCache = new PhotoCache(photoLimit, queue);
        }
        if (FeatureFlags.isVideoEnabled()) {
            videoLimit = CacheConfig.getInstance().videoLimit;
            videoCache = new VideoCache(videoLimit, queue);
        }
        if (FeatureFlags.isAudioEnabled()) {
            audioLimit = CacheConfig.getInstance().audioLimit;
            audioCache = new AudioCache(audioLimit, queue);
        }
    }

    /**
     * Order is APK, app, large file, photo, video, audio. A cache that holds the position but
     * returns null or an empty list lets the search go on. For example, if both photo and video
     * hold the position and photo's list is non-empty, the photo list is returned and only
     * photoCounter grows. Large file and audio hits are not counted. A non-null result must be an
     * ArrayList, because of the casts.
     */
    public final List loadItems(int position) {
        if (FeatureFlags.isApkEnabled() && apkCache.contains(position)) {
            List result = apkCache.load(position);
            if (result != null && ((ArrayList) result).size() != 0) {
                AppUtils.addIfEnabled(StatsEvents.counters.apkCounter, 1);
                return result;
            }
        }
        if (FeatureFlags.isAppEnabled() && appCache.contains(position)) {
            List result = appCache.load(position);
            if (result != null && ((ArrayList) result).size() != 0) {
                AppUtils.addIfEnabled(StatsEvents.counters.appCounter, 1);
                return result;
            }
        }
        if (FeatureFlags.isLargeFileEnabled() && largeFileCache.contains(position)) {
            List result = largeFileCache.load(position);
            if (result != null && ((ArrayList) result).size() != 0) {
                return result;
            }
        }
        if (FeatureFlags.isPhotoEnabled() && photoCache.contains(position)) {
            List result = photoCache.load(position);
            if (result != null && ((ArrayList) result).size() != 0) {
                AppUtils.addIfEnabled(StatsEvents.counters.photoCounter, 1);
                return result;
            }
        }
        if (FeatureFlags.isVideoEnabled() && videoCache.contains(position)) {
            List result = videoCache.load(position);
            if (result != null && ((ArrayList) result).size() != 0) {
                AppUtils.addIfEnabled(StatsEvents.counters.videoCounter, 1);
                return result;
            }
        }
        if (FeatureFlags.isAudioEnabled() && audioCache.contains(position)) {
            List result = audioCache.load(position);
            if (result != null && ((ArrayList) result).size() != 0) {
                return result;
            }
        }
        // Reached when no enabled cache yields a non-empty list for the position.
        return null;
    }

    /**
     * Only the first element's category and kind decide the cache, and the whole list goes to that
     * one cache. The pairs are (0,1) APK, (0,2) app, (3,2) large file, (1,2) photo, (1,3) video,
     * (2,3) audio. Any other pair, or a pair whose flag is off, drops the list; so does a null or
     * empty list or a null first element.
     */
    public final void attachItems(int token, List<EventData> items) {
        if (items != null && items.size() != 0 && items.get(0) != null) {
            EventData item = items.get(0);
            byte type = item.getKind();
            byte group = item.getCategory();
            if (group == 0 && type == 1 && FeatureFlags.isApkEnabled()) {
                apkCache.attach(token, items);
            } else if (group == 0 && type == 2 && FeatureFlags.isAppEnabled()) {
                appCache.attach(token, items);
            } else if (group == 3 && type == 2 && FeatureFlags.isLargeFileEnabled()) {
                largeFileCache.attach(token, items);
            } else if (group == 1 && type == 2 && FeatureFlags.isPhotoEnabled()) {
                photoCache.attach(token, items);
            } else if (group == 1 && type == 3 && FeatureFlags.isVideoEnabled()) {
                videoCache.attach(token, items);
            } else if (group == 2 && type == 3 && FeatureFlags.isAudioEnabled()) {
                audioCache.attach(token, items);
            }

        }
    }

    /**
     * Uses the same category and kind table as attachItems; the token is not used. Any Throwable,
     * including one from a null item, is caught and printed, so a failed delete never reaches the
     * caller.
     */
    public final void deleteItem(EventData item, int token) {
        try {
            byte group = item.getCategory();
            byte type = item.getKind();
            if (group == 0 && type == 1 && FeatureFlags.isApkEnabled()) {
                apkCache.delete(item);
            } else if (group == 0 && type == 2 && FeatureFlags.isAppEnabled()) {
                appCache.delete(item);
            } else if (group == 3 && type == 2 && FeatureFlags.isLargeFileEnabled()) {
                largeFileCache.delete(item);
            } else if (group == 1 && type == 2 && FeatureFlags.isPhotoEnabled()) {
                photoCache.delete(item);
            } else if (group == 1 && type == 3 && FeatureFlags.isVideoEnabled()) {
                videoCache.delete(item);
            } else if (group == 2 && type == 3 && FeatureFlags.isAudioEnabled()) {
                audioCache.delete(item);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods, this checks each cache and limit field for null before using it,
     * so a flag turned on after construction returns false here instead of throwing.
     * obsoletePurged is not read.
     */
    public final boolean containsItem(int token, boolean obsoletePurged) {
        if (FeatureFlags.isApkEnabled() && apkCache != null && apkLimit != null && apkCache.contains(token)) {
            return true;
        }
        if (FeatureFlags.isAppEnabled() && appCache != null && appLimit != null && appCache.contains(token)) {
            return true;
        }
        if (FeatureFlags.isLargeFileEnabled() && largeFileCache != null && largeFileLimit != null && largeFileCache.contains(token)) {
            return true;
        }
        if (FeatureFlags.isPhotoEnabled() && photoCache != null && photoLimit != null && photoCache.contains(token)) {
            return true;
        }
        if (FeatureFlags.isVideoEnabled() && videoCache != null && videoLimit != null && videoCache.contains(token)) {
            return true;
        }
        if (FeatureFlags.isAudioEnabled() && audioCache != null && audioLimit != null && audioCache.contains(token)) {
            return true;
        }
        return false;
    }

}
