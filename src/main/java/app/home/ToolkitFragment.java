/*
 * Fills the toolkit panel: eight cards, each given an icon, a title and a description from four
 * parallel arrays, with this fragment as their click listener. onClick maps card ids to screens,
 * passing Value_Enter_From_Toolkit as the entry source where it passes one; the apk and
 * sensitive-permissions cards first log an event through AppUtils. A red dot on the photo clean
 * card follows a stored flag and is refreshed in onViewCreated and on every onResume. Unlike the
 * home grid, these clicks do not touch the ad managers.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.code.activity.ApkActivity;
import com.code.activity.AppsActivity;
import com.code.activity.FileScanActivity;
import com.code.activity.LargeFileActivity;
import com.code.activity.NotificationActivity;
import com.code.activity.PhotoCleanActivity;
import com.code.activity.MelviRelActivity;

import antivirus.clean.phone.security.virus.cleaner.booster.R;
import device.DeviceState;
import analytics.Analytics;
import app.util.AppUtils;

/**
 * ToolKit fragment to add ToolKit items to the panel.
 */
public class ToolkitFragment extends Fragment implements View.OnClickListener {

  /**
   * Set in onViewCreated; onClick and updateRedDot use it, so they assume the view has been
   * created.
   */
  public Context context;
  /**
   * Held so onResume can refresh the red dot on the same layout.
   */
  public View rootView;
  public String[] toolTitles;
  public String[] toolDescs;
  /**
   * toolIds, toolIcons, toolTitles and toolDescs are parallel: index i of each describes one card,
   * so all four must keep the same order and length.
   */
  public int[] toolIds =
      new int[] {
        R.id.toolkit_file_scan,
        R.id.toolkit_wifi_security,
        R.id.toolkit_sensitive_permissions,
        R.id.toolkit_notification_cleaner,
        R.id.toolkit_large_file,
        R.id.toolkit_app_manager,
        R.id.toolkit_apk_file,
        R.id.toolkit_photo_clean
      };
  public int[] toolIcons =
      new int[] {
        R.drawable.toolkit_file_scan,
        R.drawable.toolkit_wifi_security,
        R.drawable.toolkit_sensitive_permissions,
        R.drawable.toolkit_notification_cleaner,
        R.drawable.toolkit_large_file,
        R.drawable.toolkit_app_manager,
        R.drawable.toolkit_apk_file,
        R.drawable.toolkit_photo_clean
      };

  /**
   * Fills the toolkit items in the panel.
   */
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {

    context = getContext();
    // Built here, not at field initialisation, because getString needs the fragment attached.
    toolTitles =
        new String[] {
          getString(R.string.file_scan),
          getString(R.string.wifi_security),
          getString(R.string.SensitivePermissions),
          getString(R.string.NotificationCleaner),
          getString(R.string.Large_File_Cleaner),
          getString(R.string.AppManager),
          getString(R.string.ApkFiles),
          getString(R.string.PhotoCleaner)
        };
    toolDescs =
        new String[] {
          getString(R.string.Find_the_Mal_Ware_files_on_your_phone),
          getString(R.string.check_your_security_of_your_wi_fi),
          getString(R.string.view_apps_with_sensitive_permissions),
          getString(R.string.mute_and_clean_unwanted_notifications),
          getString(R.string.common_result_largefile_description),
          getString(R.string.manager_apps_on_your_phone),
          getString(R.string.delete_useless_apk_files),
          getString(R.string.common_result_photoclean_description)
        };
    rootView = view;
    // The bound comes from toolIcons but the body indexes all four arrays, so a shorter one throws
    // ArrayIndexOutOfBoundsException; with eight entries i runs 0 to 7.
    for (int i = 0; i <= toolIcons.length - 1; i++) {
      // The card container is found by its own id, then its icon and texts by child ids, so every
      // card layout must use the same child ids.
      View toolView = view.findViewById(toolIds[i]);
      toolView.setOnClickListener(this);
      Glide.with(this)
          .load(toolIcons[i])
          .into((ImageView) toolView.findViewById(R.id.toolkit_func_icon));
      TextView toolText = toolView.findViewById(R.id.toolkit_func_text_title);
      TextView descText = toolView.findViewById(R.id.toolkit_func_text_desc);
      toolText.setText(toolTitles[i]);
      descText.setText(toolDescs[i]);
    }
    // Runs after context is set above, which the flag lookup needs.
    updateRedDot(rootView);
  }

  /**
   * Redirects to the File Scan, Large File, Notification Cleaner, App Manager,
   * Photo Clean, Apk Files or Sensitive Permissions screen
   * depending on the clicked item of the panel.
   */
  @Override
  @SuppressLint("NonConstantResourceId")
  public final void onClick(View view) {
    Intent intent;
    // Most cases send Value_Enter_From_Toolkit, while the home grid sends Value_Enter_From_Main
    // for the same activities, so the target can tell the two apart.
    switch (view.getId()) {
      case R.id.toolkit_file_scan:
        intent = new Intent(context, FileScanActivity.class);
        intent.putExtra("Key_Enter_From",
            "Value_Enter_From_Toolkit");
        startActivity(intent);
        break;
      case R.id.toolkit_large_file:
        intent = new Intent(context, LargeFileActivity.class);
        intent.putExtra("Key_Enter_From",
            "Value_Enter_From_Toolkit");
        startActivity(intent);
        break;
      case R.id.toolkit_notification_cleaner:
        // Same gate as on the home screen: the notification screen opens only when
        // DeviceState.check returns true; here the int argument is 1, where HomeFragment passes 0.
        if (DeviceState.check(context)) {
          NotificationActivity.start(
              context, 1, "Value_Enter_From_Toolkit");
        }
        break;
      case R.id.toolkit_app_manager:
        // Passes 1 as the int argument; HomeFragment passes 0 for the same screen.
        AppsActivity.start(context, 1, "Value_Enter_From_Toolkit");
        break;
      case R.id.toolkit_photo_clean:
        intent = new Intent(context, PhotoCleanActivity.class);
        intent.putExtra("Key_Enter_From",
            "Value_Enter_From_Toolkit");
        startActivity(intent);
        break;
      case R.id.toolkit_apk_file:
            // Logs event AM_T before starting ApkActivity; this launch carries no entry-source
            // extra.
            AppUtils.logEvent(context, "AM_T", null);
        startActivity(new Intent(context, ApkActivity.class));
        break;
      case R.id.toolkit_sensitive_permissions:
            // Logs SP_T, then opens MelviRelActivity with no entry-source extra.
            AppUtils.logEvent(context, "SP_T", null);
        startActivity(new Intent(context, MelviRelActivity.class));
        break;
    }
  }

  /**
   * Shows the red dot on the photo cleaner item of the panel
   * until its stored flag is set. Else hides the red dot.
   */
  public final void updateRedDot(View parent) {
    View photoCleanToolkit = parent.findViewById(R.id.toolkit_photo_clean);
    View redDot = photoCleanToolkit.findViewById(R.id.photo_clean_red_dot);
    // The false default shows the dot until the flag has been written; the key differs from the
    // home screen's App Manager key, so the two dots are tracked separately.
    Boolean visited = Analytics.getBoolean(context,
            "fl_r_do",
        "j_ph_cl_k", false);
    if (!visited) {
      redDot.setVisibility(View.VISIBLE);
    } else {
      redDot.setVisibility(View.GONE);
    }
  }

  /**
   * Updates the red dot.
   */
  @Override
  public final void onResume() {
    // Re-checking on resume lets the dot disappear once the flag has been set while this fragment
    // was in the background.
    super.onResume();
    updateRedDot(rootView);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view.
    return LayoutInflater.from(getContext())
        .inflate(R.layout.fragment_toolkit, container, false);
  }
}
