package app.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.code.activity.LargeFileActivity;
import largefile.scan.LargeFileItem;

import java.util.ArrayList;

public final class LargeFileTouchListener implements View.OnTouchListener {

    public static final LargeFileTouchListener instance = new LargeFileTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ArrayList<LargeFileItem> arrayList = LargeFileActivity.allFiles;
        // Returning false leaves the event unconsumed, so the view's normal touch and click
        // handling still runs.
        return false;
    }
}
