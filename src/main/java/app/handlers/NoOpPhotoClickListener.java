package app.handlers;

import android.view.View;

import com.code.activity.PhotoCleanDetailActivity;

public final class NoOpPhotoClickListener implements View.OnClickListener {
    public static final NoOpPhotoClickListener INSTANCE = new NoOpPhotoClickListener();

    @Override
    public final void onClick(View view) {
        // Clicks do nothing; the static field read is discarded.
        int value = PhotoCleanDetailActivity.INITIAL_VALUE;
    }
}
