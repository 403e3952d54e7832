package app.handlers;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class CrashlyticsNativeCallback implements TabLayoutMediator.TabConfigurationStrategy, hc.Deferred.DeferredHandler {
    public final Object target;

    public CrashlyticsNativeCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void handle(hc.Provider provider) {
        ob.CrashlyticsNativeComponentDeferredProxy proxy = (ob.CrashlyticsNativeComponentDeferredProxy) this.target;
        // This message appears only when debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.availableNativeComponent.set((ob.CrashlyticsNativeComponent) provider.get());
    }

    /**
     * Gives each main tab its own view: the title and icon of its position, drawn selected for the
     * page shown now. The toolkit tab also carries the badge that MainActivity.toolkitBadge shows
     * or hides, so it is kept there; the other tabs have no badge.
     */
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        MainActivity activity = (MainActivity) this.target;
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tab, null);
        boolean selected = position == activity.viewPager.getCurrentItem();
        ImageView icon = view.findViewById(R.id.item_tab_img);
        icon.setImageResource(selected ? activity.selectedIcons[position] : activity.unselectedIcons[position]);
        TextView title = view.findViewById(R.id.item_tab_name);
        title.setText(activity.tabTitles[position]);
        title.setTextColor(activity.getResources().getColor(selected ? R.color.item_tab_text_color_selected : R.color.item_tab_text_color_unselected));
        ImageView badge = view.findViewById(R.id.item_tab_badge);
        if (position == 1) {
            activity.toolkitBadge = badge;
        } else {
            badge.setVisibility(View.GONE);
        }
        tab.setCustomView(view);
    }
}
