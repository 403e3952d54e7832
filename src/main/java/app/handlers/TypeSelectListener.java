package app.handlers;

import android.view.View;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.LargeFileActivity;

/**
 * A choice in the type panel closes the panel, names the type in the list head and shows that
 * type's list.
 */
public final class TypeSelectListener {
    public final LargeFileActivity activity;

    public TypeSelectListener(LargeFileActivity activity) {
        this.activity = activity;
    }

    public final void onTypeSelected(int i) {
        activity.typePanel.setVisibility(View.GONE);
        ((TextView) activity.findViewById(R.id.large_file_list_head_text)).setText(activity.typeNames[i]);
        activity.switchAdapter(i);
        activity.updateListState(i);
    }
}
