/*
 * Restyles the main tabs as the selection changes. The unselected tab gets its unselected icon and
 * text colour, and the newly selected tab gets its selected icon and colour. Icons are loaded
 * through Glide from MainActivity's icon arrays, indexed by tab position. Selecting the tab at
 * position 1 also records a flag in Analytics and refreshes the toolkit badge.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import analytics.Analytics;
import com.bumptech.glide.Glide;
import com.code.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        View view = tab.getCustomView();
        // Tabs without a custom view are left unchanged.
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.item_tab_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_tab_img);
            Glide.with(this.activity).load(this.activity.unselectedIcons[position]).into(imageView);
            textView.setTextColor(this.activity.getResources().getColor(R.color.item_tab_text_color_unselected));
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.item_tab_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_tab_img);
            Glide.with(this.activity).load(this.activity.selectedIcons[position]).into(imageView);
            textView.setTextColor(this.activity.getResources().getColor(R.color.item_tab_text_color_selected));
            // Position 1 is the tab whose badge view MainActivity keeps. The flag is written as
            // TRUE, with FALSE as its default.
            if (position == 1) {
                Analytics.putValue(this.activity, "fl_r_do", "r_tk_co_k", Boolean.TRUE, Boolean.FALSE);
                this.activity.updateToolkitBadge();
            }
        }
    }

    /**
     * Reselecting a tab changes nothing.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
