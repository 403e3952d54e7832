/*
 * Builds the home screen: a tappable shield made of three Lottie animations and a six-card feature
 * grid whose clicks open feature activities after clearing the current interstitial and native
 * ads. onViewCreated fills the grid from three parallel arrays, wires click and press-scale
 * listeners, and attaches a SquareLayoutListener that sizes the shield frames after layout. The
 * shield colour and the risk line come from RiskCounter's count and CacheCleaner's last scan time.
 * These and the App Manager red dot are computed in onViewCreated and again on every onResume, so
 * changes made while another screen was on top show up on return.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.code.activity.AntivirusActivity;
import com.code.activity.AppsActivity;
import com.code.activity.JunkActivity;
import com.code.activity.LargeFileActivity;
import com.code.activity.NotificationActivity;
import com.code.activity.PhotoCleanActivity;

import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import antivirus.clean.phone.security.virus.cleaner.booster.R;
import app.cleaner.CacheCleaner;
import device.DeviceState;
import analytics.Analytics;
import app.antivirus.update.RiskCounter;

/**
 * The primary home screen fragment containing the virus shield, feature grid, and security status.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from getContext() in onViewCreated; every method here that reads strings, colours or
     * stored flags uses it, so they assume onViewCreated has already run.
     */
    public Context context;
    /**
     * Kept so onResume can re-run updateRedDot against the same inflated layout.
     */
    public View rootView;

    // UI
    public TextView shieldTitle;
    public TextView shieldText;
    public TextView riskText;
    public LottieAnimationView blueAnim;
    public LottieAnimationView redAnim;
    public LottieAnimationView yellowAnim;
    /**
     * Shrunk together with the pressed shield animation by ScaleTouchListener.
     */
    public View shieldContent;
    /**
     * Its measured size drives SquareLayoutListener, which caps the second and third frames'
     * height at this frame's smaller side.
     */
    public View animFrameFirst;
    public View animFrameSecond;
    public View animFrameThird;
    /**
     * Parallel to funcIcons and funcTitles: index i of each array describes the same grid card, so
     * adding or reordering a card means changing all three at the same position. The loop in
     * onViewCreated runs over this array's length, so a shorter icon or title array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int[] funcIds = new int[]{
            R.id.home_antivirus,
            R.id.home_junk_cleaner,
            R.id.home_photo_clean,
            R.id.home_app_manager,
            R.id.home_large_file,
            R.id.home_notification_cleaner};
    public final int[] funcIcons = new int[]{
            R.drawable.home_icon_antivirus,
            R.drawable.home_icon_junkcleaner,
            R.drawable.home_icon_photo_clean,
            R.drawable.home_icon_appmanager,
            R.drawable.home_icon_large_file,
            R.drawable.home_icon_notification_cleaner};
    /**
     * Filled in onViewCreated rather than at field initialisation, because getString needs the
     * fragment to be attached to a context.
     */
    public String[] funcTitles;

    /**
     * Initializes the views and sets up the fragment layout, including the risk shield and grid categories.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        context = getContext();

        funcTitles = new String[]{
                getString(R.string.Antivirus),
                getString(R.string.Cleaner),
                getString(R.string.PhotoCleaner),
                getString(R.string.AppManager),
                getString(R.string.LargeFiles),
                getString(R.string.NotificationCleaner)};
        rootView = view;
        animFrameFirst = view.findViewById(R.id.virus_anim_framelayout_first);
        animFrameThird =
                view.findViewById(R.id.virus_anim_frame_layout_third);
        animFrameSecond =
                view.findViewById(R.id.virus_anim_frame_layout_second);
        shieldTitle = view.findViewById(R.id.home_shield_title);
        shieldText = view.findViewById(R.id.home_shield_text);
        shieldContent = view.findViewById(R.id.home_shield_content);
        // The listener is called on every global layout of this tree, but its own flag makes it
        // size the frames only once, after measurement has given the frames real sizes.
        animFrameFirst.getViewTreeObserver().addOnGlobalLayoutListener(
                new SquareLayoutListener(this));

        // childCount is the last valid index, hence the inclusive bound; with six ids the loop
        // runs i = 0 to 5.
        int childCount = funcIds.length - 1;
        for (int i = 0; i <= childCount; i++) {
            View funcView = view.findViewById(funcIds[i]);
            // Glide loads the drawable resource into the card's icon, with the request tied to
            // this fragment's lifecycle.
            Glide.with(this)
                    .load(funcIcons[i])
                    .into((ImageView) funcView.findViewById(R.id.home_func_icon));
            TextView funcText = funcView.findViewById(R.id.home_func_text);
            funcText.setText(funcTitles[i]);
            // Clips the card's children to the outline its background provides.
            funcView.setClipToOutline(true);
            // Every card shares this fragment as listener; onClick tells them apart by view id.
            funcView.setOnClickListener(this);
        }
        // Needs context, which is set above; later refreshes come from onResume.
        updateRedDot(rootView);
        riskText = view.findViewById(R.id.antivirus_risk_files_text);
        blueAnim = view.findViewById(R.id.virus_anim_blue);
        redAnim = view.findViewById(R.id.virus_anim_red);
        yellowAnim = view.findViewById(R.id.virus_anim_yellow);
        // One instance serves all three shield animations, since it takes the touched view from
        // each event.
        ScaleTouchListener scaleTouchListener = new ScaleTouchListener(this);
        blueAnim.setOnClickListener(this);
        blueAnim.setOnTouchListener(scaleTouchListener);
        redAnim.setOnClickListener(this);
        redAnim.setOnTouchListener(scaleTouchListener);
        yellowAnim.setOnClickListener(this);
        yellowAnim.setOnTouchListener(scaleTouchListener);
        // Must come after riskText, the three animations and the shield texts are found, because
        // it writes to all of them and would throw a NullPointerException earlier.
        refreshShieldStatus();
    }

    /**
     * Handles click events for the shield and feature grid buttons.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public final void onClick(View view) {
        Intent intent;
        // Every case first calls InterstitialManager.clearIfShown and
        // NativeAdManager.destroyNativeAd(false), then navigates.
        switch (view.getId()) {
            // The three shield colours share one branch, so tapping the shield opens the antivirus
            // screen whatever state it shows; the extra Value_Enter_From_Main_Circle lets that
            // screen tell this entry from the grid card's Value_Enter_From_Main.
            case R.id.virus_anim_blue:
            case R.id.virus_anim_red:
            case R.id.virus_anim_yellow:
                InterstitialManager.clearIfShown();
                NativeAdManager.destroyNativeAd(false);
                intent = new Intent(context, AntivirusActivity.class);
                intent.putExtra("Key_Enter_From",
                        "Value_Enter_From_Main_Circle");
                startActivity(intent);
                break;
            case R.id.home_antivirus:
                InterstitialManager.clearIfShown();
                NativeAdManager.destroyNativeAd(false);
                intent = new Intent(context, AntivirusActivity.class);
                intent.putExtra("Key_Enter_From",
                        "Value_Enter_From_Main");
                startActivity(intent);
                break;
            case R.id.home_junk_cleaner:
                InterstitialManager.clearIfShown();
                NativeAdManager.destroyNativeAd(false);
                intent = new Intent(context, JunkActivity.class);
                intent.putExtra("Key_Enter_From",
                        "Value_Enter_From_Main");
                startActivity(intent);
                break;
            case R.id.home_photo_clean:
                InterstitialManager.clearIfShown();
                NativeAdManager.destroyNativeAd(false);
                intent = new Intent(context, PhotoCleanActivity.class);
                intent.putExtra("Key_Enter_From",
                        "Value_Enter_From_Main");
                startActivity(intent);
                break;
            case R.id.home_app_manager:
                InterstitialManager.clearIfShown();
                NativeAdManager.destroyNativeAd(false);
                // App Manager is opened through AppsActivity.start with 0 as its int argument,
                // where ToolkitFragment passes 1.
                AppsActivity.start(context, 0, "Value_Enter_From_Main");
                break;
            case R.id.home_large_file:
                InterstitialManager.clearIfShown();
                NativeAdManager.destroyNativeAd(false);
                intent = new Intent(context, LargeFileActivity.class);
                intent.putExtra("Key_Enter_From",
                        "Value_Enter_From_Main");
                startActivity(intent);
                break;
            case R.id.home_notification_cleaner:
                InterstitialManager.clearIfShown();
                NativeAdManager.destroyNativeAd(false);
                // The notification screen opens only when DeviceState.check returns true;
                // otherwise the tap just clears the ads.
                if (DeviceState.check(context)) {
                    NotificationActivity.start(context, 0,
                            "Value_Enter_From_Main");
                }
                break;
        }
    }

    /**
     * Shows the red dot on the App Manager card until its stored flag is set, hides it after.
     */
    public final void updateRedDot(View parent) {
        View appManagerCard = parent.findViewById(R.id.home_app_manager);
        View redDot = appManagerCard.findViewById(R.id.main_red_dot);
        // Reads the stored flag through Analytics.getBoolean with false as default, so until the
        // flag has been written the dot is shown.
        Boolean visited = Analytics.getBoolean(context,
                "fl_r_do",
                "j_ju_a_m_k", false);
        if (!visited) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the red dot and the shield status display.
     */
    @Override
    public final void onResume() {
        // onResume follows onViewCreated, so rootView and the shield views already exist here.
        super.onResume();
        updateRedDot(rootView);
        refreshShieldStatus();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Inflates the home layout.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // container only supplies layout parameters.
        return LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Shows the scan state: never scanned, not scanned for more than five days,
     * risky files found, or no risky files found.
     */
    public final void refreshShieldStatus() {
        // Read on every refresh, not cached, so each call reflects the latest count.
        int numRisks = RiskCounter.getCount();
        String text;
        int textColor;
        // Elapsed milliseconds since the last scan. A clock set back gives a negative value,
        // which falls into the recent-scan branch.
        long sinceLastScan =
                System.currentTimeMillis() - CacheCleaner.getLastScanTime(context);

        // A stored time of 0 means no scan was ever recorded; this test comes first because
        // sinceLastScan would otherwise equal the whole clock value and land in the stale branch
        // with a huge day count.
        if (CacheCleaner.getLastScanTime(context) == 0) {
            textColor = R.color.home_shield_text_desc_yellow;
            text = context.getString(R.string.never_scanned_your_phone_until_now);
            // A missing or stale scan keeps the blue shield and marks only the risk line yellow.
            showSafeState();
        } else if (sinceLastScan > 5 * 24 * 60 * 60 * 1000L) {
            // The threshold is 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms, computed as long because
            // of the L suffix; exactly five days is not greater and stays in the recent branch.
            textColor = R.color.home_shield_text_desc_yellow;
            // Whole days, truncated by long division: a scan 7.5 days ago gives 648,000,000 /
            // 86,400,000 = 7.
            text = context.getString(
                    R.string.never_scanned_your_phone_for_n_days, sinceLastScan / (24 * 60 * 60 * 1000));
            showSafeState();
        } else {
            // The risk count only matters for a scan within the last five days; an older scan
            // shows the stale message even when numRisks is above zero.
            if (numRisks > 0) {
                textColor = R.color.home_shield_text_desc_red;
                text =
                        context.getString(R.string.ManyRiskyFilesFound, numRisks);
                // Sets the same views as showSafeState with red in place of blue, so each branch
                // leaves exactly one of the three animations visible.
                redAnim.setVisibility(View.VISIBLE);
                shieldTitle.setTextColor(
                        context.getResources().getColor(R.color.home_shield_title_red));
                shieldText.setTextColor(
                        context.getResources().getColor(R.color.home_shield_text_red));
                blueAnim.setVisibility(View.GONE);
                yellowAnim.setVisibility(View.GONE);
            } else {
                textColor = R.color.white;
                text = context.getString(R.string.no_risky_files_found);
                showSafeState();
            }
        }
        // Every branch assigns text and textColor; textColor holds a colour resource id that is
        // resolved only here.
        riskText.setText(text);
        riskText.setTextColor(getResources().getColor(textColor));
    }

    /**
     * Shows the blue shield with blue texts and hides the red and yellow ones.
     */
    public final void showSafeState() {
        // Used by three of the four branches of refreshShieldStatus, which set the risk line's
        // text and colour themselves afterwards.
        blueAnim.setVisibility(View.VISIBLE);
        shieldTitle.setTextColor(
                context.getResources().getColor(R.color.home_shield_title_blue));
        shieldText.setTextColor(
                context.getResources().getColor(R.color.home_shield_text_blue));
        yellowAnim.setVisibility(View.GONE);
        redAnim.setVisibility(View.GONE);
    }


}
