package app.handlers;

import android.util.Log;

public final class CrashlyticsNativeCallback implements com.google.android.material.tabs.c_2.b_2, hc.a_2.a_3 {
    public final Object target;

    public CrashlyticsNativeCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void a(hc.b_2 provider) {
        ob.c_2 proxy = (ob.c_2) this.target;
        // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.b.set((ob.a_2) provider.get());
    }
}
