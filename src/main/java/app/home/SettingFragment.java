/*
 * Shows the settings screen as a vertical RecyclerView of eight titled options. onViewCreated
 * turns the localized titles into SettingItem objects in the same order and hands them to a
 * SettingAdapter whose item click listener is a SettingAndAdHandler built with this fragment, so
 * what a tapped row does is decided by that handler.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.a.SettingAndAdHandler;

import java.util.ArrayList;

import app.adapter.SettingAdapter;
import antivirus.clean.phone.security.virus.cleaner.booster.R;
import model.SettingItem;

/**
 * Settings screen listing its options in a RecyclerView.
 */
public class SettingFragment extends Fragment {

  public static final int initialPosition = 0;
  public RecyclerView optionList;
  public String[] optionTitles;
  public Context context;

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {

    // Titles are resolved here, once the view exists, because string lookup needs a context.
    context = view.getContext();
    optionTitles =
        new String[] {
          context.getString(R.string.NotificationToggle),
          context.getString(R.string.Permissions),
          context.getString(R.string.Security),
          context.getString(R.string.Rate_Us),
          context.getString(R.string.PrivacyPolicy),
          context.getString(R.string.Share_With_Friends),
          context.getString(R.string.Feedback),
          context.getString(R.string.AdvancedFunctions)
        };

    optionList = view.findViewById(R.id.recyclerview_setting_option_list);

    ArrayList<SettingItem> items = new ArrayList<>();
    // The bound is the last index inclusive, giving one item per title; list order is the
    // displayed row order.
    for (int i = 0; i <= optionTitles.length - 1; i++) {
      SettingItem item = new SettingItem();
      item.title = optionTitles[i];
      items.add(item);
    }
    // reverseLayout false keeps the first title at the top.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    optionList.setLayoutManager(layoutManager);
    SettingAdapter adapter = new SettingAdapter(items);
    adapter.onItemClickListener = new SettingAndAdHandler(this);
    optionList.setAdapter(adapter);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return LayoutInflater.from(getContext())
        .inflate(R.layout.fragment_setting, container, false);
  }
}
