package app.handlers;

import android.view.View;

import com.code.activity.PkgActivity;

public final class NoOpPkgClickListener implements View.OnClickListener {
    public static final NoOpPkgClickListener INSTANCE = new NoOpPkgClickListener();

    @Override
    public final void onClick(View view) {
        // Clicks do nothing; the static path read is discarded.
        String path = PkgActivity.apkDataPath;
    }
}
