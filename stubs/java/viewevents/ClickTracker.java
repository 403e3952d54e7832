// Stand-in for the Facebook SDK's codeless event tracking: the click listener it attaches and the
// prediction result it processes. Nothing is tracked or sent here.
package viewevents;

import android.view.View;

public final class ClickTracker {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final void attach(View view, View rootView, String activityName) {
        }

        public final void processResult(String queriedEvent, String buttonText, float[] dense) {
        }
    }
}
