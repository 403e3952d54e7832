// Stand-in for the Facebook SDK's codeless event tracking: the walk over a view tree and the text a
// view shows.
package viewevents;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class ViewTraversal {
    public static List<View> collectViews(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                views.addAll(collectViews(group.getChildAt(i)));
            }
        }
        return views;
    }

    public static String getText(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }
}
