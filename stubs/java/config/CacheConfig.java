// Stand-in for an ad SDK's cache settings that the dead CleanerRouter and AppUtils.addIfEnabled
// read: the batch limits of each category and the ad settings.
package config;

import app.cleanup.model.BatchLimit;

public final class CacheConfig {
    public static final CacheConfig INSTANCE = new CacheConfig();

    public BatchLimit apkLimit = BatchLimit.defaults();
    public BatchLimit commonLimit = BatchLimit.defaults();
    public BatchLimit videoLimit = BatchLimit.defaults();
    public BatchLimit audioLimit = BatchLimit.defaults();
    public com.bytedance.sdk.openadsdk.c.a.i_2 adSettings;

    public static CacheConfig getInstance() {
        return INSTANCE;
    }
}
