/*
 * Holds a permission's title and explanation text and inflates one detail card view that shows
 * them. The context supplies the layout inflater.
 */
package melvirel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

public final class PermissionDetailCard {
    public final Context context;
    public String title;
    public String content;

    public PermissionDetailCard(Context context, String title, String content) {
        this.context = context;
        this.title = title;
        this.content = content;
    }

    /**
     * Inflates without attaching to the parent, so the caller must add the returned view itself.
     * The last card hides its divider line, so no separator follows the final entry.
     */
    public View createView(ViewGroup view, boolean lastItem) {
        View v = LayoutInflater.from(context).inflate(R.layout.sensitive_permissions_detail, view, false);
        TextView titleView = v.findViewById(R.id.sensitive_permission_card_title);
        TextView contentView = v.findViewById(R.id.sensitive_permission_card_content);
        titleView.setText(title);
        contentView.setText(content);
        if (lastItem) {
            v.findViewById(R.id.sensitive_permission_detail_line).setVisibility(View.GONE);
        }
        return v;
    }
}
