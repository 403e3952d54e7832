/*
 * Builds and drives the shared result screen that several feature activities show after a task
 * finishes. The constructors fix the call order: setup fills the type-specific title, message and
 * event keys; bindViews finds the views and applies those values; addRecommendCards then inserts
 * cards into the list that bindViews found. onScanFinished logs events, records usage, applies the
 * failed state and plays the success animation. When it ends, ResultAnimationListener calls
 * showResult, either directly or after an interstitial, to reveal the content, the recommendations
 * and a native ad. openActivity and releaseAnimation detach the page when the user leaves.
 */
package app.result;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.ads.NativeAdManager;
import app.dynamite.DynamiteLoader;
import app.handlers.ActionClickListener;
import app.handlers.BaseReturnActivity;
import app.util.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.a.ResultRateHost;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.code.activity.AntivirusActivity;
import com.code.activity.FileScanActivity;
import com.google.android.material.card.MaterialCardView;

import tasks.ScreenTaskRunner;
import app.state.AppState;
import prefs.AdPreferences;
import analytics.Analytics;
import feature.ApkFeatureType;

public final class ResultPage {
  public Activity activity;
  /**
   * True from setup until onScanFinished runs.
   */
  public boolean loading;
  /**
   * True between onScanFinished starting the animation and ResultAnimationListener.onAnimationEnd.
   */
  public boolean animating;
  public ApkFeatureType resultType = ApkFeatureType.NONE;
  /**
   * Stays 0 when setup hits its default branch, and bindViews then leaves both headers as the
   * layout defines them.
   */
  public int titleRes;
  public String message;
  /**
   * Logged when the scan finishes; with MT enabled the key plus the suffix "_MT" is logged as
   * well.
   */
  public String eventKeyGG;
  /**
   * Passed to InterstitialManager.showAd by AdLoadCallback.
   */
  public String eventKeyII;
  /**
   * Becomes NativeAdManager.placement when showResult renders a native ad.
   */
  public String eventKeyNN;
  public View rootView;
  public View fileScanButton;
  public ImageView moreButton;
  public View resultContent;
  public TextView securityHeader;
  public TextView optimizedHeader;
  public TextView scanFailedHeader;
  public TextView description;
  public MaterialCardView nativeAdHolder;
  public LinearLayout recommendList;
  public LottieAnimationView successAnim;
  /**
   * When true at onScanFinished, the screen switches to the failure layout and
   * ResultAnimationListener skips the interstitial.
   */
  public boolean scanFailed = false;
  /**
   * Copied from the argument of onScanFinished.
   */
  public boolean showAd;
  /**
   * The rate card view, kept so that a failed scan can remove it from the list; it is null when no
   * rate card was added.
   */
  public View recommendCard;
  public ImageView titleImage;

  /**
   * Uses a size of 0, so for types 10 and 11 the message becomes already_very_clean.
   */
  public ResultPage(Activity activity, ApkFeatureType type) {
    this.setup(activity, type, 0L);
    this.bindViews();
    this.addRecommendCards();
  }

  public ResultPage(Activity activity, ApkFeatureType type, long size) {
    this.setup(activity, type, size);
    this.bindViews();
    this.addRecommendCards();
  }

  /**
   * Swaps the success animation for the result content and the recommendation list, and renders
   * the cached native ad if it is still valid. Called by ResultAnimationListener when no
   * interstitial is used, and by ShowResultCallback otherwise.
   */
  public static void showResult(ResultPage page) {
    LottieAnimationView deactivatedView = page.successAnim;
    deactivatedView.setVisibility(View.GONE);
    View resultContent = page.resultContent;
    resultContent.setVisibility(View.VISIBLE);
    LinearLayout recommendList = page.recommendList;
    recommendList.setVisibility(View.VISIBLE);
    MaterialCardView holder = page.nativeAdHolder;
    String key = page.eventKeyNN;
    Activity activity = page.activity;
    // A loaded native ad is only shown within 30 minutes of loading
    boolean isAdValid = NativeAdManager.nativeAd != null
            && NativeAdManager.state == 3
            && System.currentTimeMillis() - NativeAdManager.lastLoadTime < 1800000L;

    // After rendering, state becomes 4, so a later call fails the state == 3 check and does not
    // render the same ad again.
    if (isAdValid && holder != null) {
      // This is set before the network checks below, because they compare the placement with
      // "NN_AP".
      NativeAdManager.placement = key;
      holder.setVisibility(View.VISIBLE);
      Context ctx = holder.getContext();
      // Clears any ad view left from an earlier render so that the holder contains only one.
      holder.removeAllViews();
      MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.common_native_ad_layout)
              .setTitleTextViewId(R.id.tp_native_title)
              .setBodyTextViewId(R.id.tp_native_text)
              .setIconImageViewId(R.id.tp_native_icon_image)
              .setMediaContentViewGroupId(R.id.tp_native_main_image)
              .setOptionsContentViewGroupId(R.id.tp_ad_choices_container)
              .setCallToActionButtonId(R.id.tp_native_cta_btn)
              .build();
      MaxNativeAdView adView = new MaxNativeAdView(binder, activity);
      NativeAdManager.nativeLoader.render(adView, NativeAdManager.nativeAd);
      holder.addView(adView);
      holder.setVisibility(View.VISIBLE);
      NativeAdManager.state = 4;

      boolean disableClicks = Boolean.TRUE;
      // The four branches choose a remote flag by ad network (Meta or Google) and by whether the
      // placement is "NN_AP", so at most one of them applies. If its flag is true, clicks on the
      // ad view are disabled. For example, the Google network with placement "NN_JC" reads
      // am_n_c_l_rs.
      if (NativeAdManager.isMetaNetwork() && NativeAdManager.placement.equals("NN_AP") &&
              Analytics.get(ctx, "fl_rm_cf", "f_n_c_l_am", disableClicks)) {
        NativeAdManager.disableClickable(adView);
      } else if (NativeAdManager.isMetaNetwork() && !NativeAdManager.placement.equals("NN_AP") &&
              Analytics.get(ctx, "fl_rm_cf", "f_n_c_l_rs", disableClicks)) {
        NativeAdManager.disableClickable(adView);
      } else if (NativeAdManager.isGoogleNetwork() && NativeAdManager.placement.equals("NN_AP") &&
              Analytics.get(ctx, "fl_rm_cf", "am_n_c_l_am", disableClicks)) {
        NativeAdManager.disableClickable(adView);
      } else if (NativeAdManager.isGoogleNetwork() && !NativeAdManager.placement.equals("NN_AP") &&
              Analytics.get(ctx, "fl_rm_cf", "am_n_c_l_rs", disableClicks)) {
        NativeAdManager.disableClickable(adView);
      }
      // Logged only when an ad was actually rendered, using the NN key as the event name.
      AppUtils.logEvent(ctx, NativeAdManager.placement, null);
    }

    // The slide-up runs on the recommendation list whether or not an ad was shown.
    Animation slideUp = AnimationUtils.loadAnimation(page.activity, R.anim.bottom_up_anim);
    recommendList.startAnimation(slideUp);
  }

  /**
   * Resets the state flags and picks the title, message and three event keys from the type. The
   * switch uses ordinal(), so it depends on the declaration order of ApkFeatureType. An unmatched
   * type leaves titleRes 0 and message and keys null.
   */
  public final void setup(Activity ctx, ApkFeatureType type, long size) {
    this.activity = ctx;
    this.resultType = type;
    this.loading = true;
    this.animating = false;
    switch (type.ordinal()) {
      case 1: // Junk
        this.titleRes = R.string.Finished;
        this.message = ctx.getString(R.string.common_result_phone_clean_successfully,
                AppUtils.formatFileSize(size, false));
        this.eventKeyGG = "GG_JC";
        this.eventKeyII = "II_JC";
        this.eventKeyNN = "NN_JC";
        break;

      case 2: // Booster
        this.titleRes = R.string.Finished;
        this.message = ctx.getString(R.string.common_result_phone_boost_successfully);
        this.eventKeyGG = "GG_MB";
        this.eventKeyII = "II_MB";
        this.eventKeyNN = "NN_MB";
        break;

      case 3: // Battery
        this.titleRes = R.string.Finished;
        this.message = ctx.getString(R.string.common_result_phone_battery_successfully);
        this.eventKeyGG = "GG_BS";
        this.eventKeyII = "II_BS";
        this.eventKeyNN = "NN_BS";
        break;

      // The second argument of formatFileSize is true in these branches; the Junk and Photo
      // Cleaner branches pass false.
      case 4:
        this.titleRes = R.string.Finished;
        this.message = ctx.getString(R.string.common_result_phone_clean_successfully,
                AppUtils.formatFileSize(size, true));
        this.eventKeyGG = "GG_AM";
        this.eventKeyII = "II_AM";
        this.eventKeyNN = "NN_AM";
        break;

      case 6: // Large File
        this.titleRes = R.string.Finished;
        this.message = ctx.getString(R.string.common_result_phone_clean_successfully,
                AppUtils.formatFileSize(size, true));
        this.eventKeyGG = "GG_LF";
        this.eventKeyII = "II_LF";
        this.eventKeyNN = "NN_LF";
        break;

      case 7: // Photo Cleaner
        this.titleRes = R.string.Finished;
        this.message = ctx.getString(R.string.common_result_phone_clean_successfully,
                AppUtils.formatFileSize(size, false));
        this.eventKeyGG = "GG_PC";
        this.eventKeyII = "II_PC";
        this.eventKeyNN = "NN_PC";
        break;

      case 8: // Notice
        this.titleRes = R.string.Finished;
        this.message = ctx.getString(R.string.common_result_phone_notification_successfully);
        this.eventKeyGG = "GG_NC";
        this.eventKeyII = "II_NC";
        this.eventKeyNN = "NN_NC";
        break;

      case 10:
        this.titleRes = R.string.Finished;
        // A size of 0 or less shows already_very_clean instead of a formatted size; for example,
        // the two-argument constructor always lands here for this type.
        if (size > 0L) {
          this.message = ctx.getString(R.string.common_result_phone_clean_successfully,
                  AppUtils.formatFileSize(size, true));
        } else {
          this.message = ctx.getString(R.string.already_very_clean);
        }
        this.eventKeyGG = "GG_AR";
        this.eventKeyII = "II_AR";
        this.eventKeyNN = "NN_AR";
        break;

      case 11:
        this.titleRes = R.string.Finished;
        if (size > 0L) {
          this.message = ctx.getString(R.string.common_result_phone_clean_successfully,
                  AppUtils.formatFileSize(size, true));
        } else {
          this.message = ctx.getString(R.string.already_very_clean);
        }
        this.eventKeyGG = "GG_RR";
        this.eventKeyII = "II_RR";
        this.eventKeyNN = "NN_RR";
        break;

      case 14: // Antivirus scan
        this.titleRes = R.string.Security;
        this.message = ctx.getString(R.string.SafeResult);
        this.eventKeyGG = "GG_AS_S";
        this.eventKeyII = "II_AS";
        this.eventKeyNN = "NN_AS";
        break;

      case 16: // File scan
        this.titleRes = R.string.Security;
        this.message = ctx.getString(R.string.SafeResult);
        this.eventKeyGG = "GG_FS_S";
        this.eventKeyII = "II_FS";
        this.eventKeyNN = "NN_FS";
        break;

      default: break;
    }

    // A linear search over three types: isTracked stays true only if the loop breaks on a match.
    // For example, BOOSTER matches at i = 1, while LARGE_FILE reaches i = 3 and sets isTracked to
    // false.
    ApkFeatureType[] trackedTypes = new ApkFeatureType[]{ApkFeatureType.JUNK, ApkFeatureType.BOOSTER, ApkFeatureType.BATTERY};
    ApkFeatureType current = this.resultType;
    boolean isTracked = true;
    int i = 0;

    while (true) {
      if (i >= 3) {
        isTracked = false;
        break;
      }

      if (trackedTypes[i] == current) {
        break;
      }

      ++i;
    }

    // For these three types, the message is replaced with common_result_just_used whenever
    // isUpdateDue returns false.
    if (isTracked && !DynamiteLoader.isUpdateDue(ctx, this.resultType)) {
      this.message = ctx.getString(R.string.common_result_just_used);
    }
  }

  /**
   * Adds a card for each feature other than the current one for which isUpdateDue is true, then a
   * rate card if it has not been hidden. Every insert goes at index 1, so later cards appear above
   * earlier ones: the order after the first child is rate, antivirus, junk, file scan, large file,
   * photo clean. Inserting at index 1 needs the list to already hold at least one child, or
   * addView throws IndexOutOfBoundsException.
   */
  public final void addRecommendCards() {
    if (this.resultType != ApkFeatureType.PHOTO_CLEANER && DynamiteLoader.isUpdateDue(this.activity, ApkFeatureType.PHOTO_CLEANER)) {
      RecommendCard card = new RecommendCard(this.activity, this.activity.getString(R.string.PhotoCleaner),
              R.drawable.common_result_photoclean, this.activity.getString(R.string.common_result_photoclean_description),
              R.string.Clean, new PhotoCleanClickListener(this), R.drawable.common_result_button_blue);
      this.recommendList.addView(card.createView(this.recommendList), 1);
    }

    if (this.resultType != ApkFeatureType.LARGE_FILE && DynamiteLoader.isUpdateDue(this.activity, ApkFeatureType.LARGE_FILE)) {
      RecommendCard card = new RecommendCard(this.activity, this.activity.getString(R.string.Large_File_Cleaner),
              R.drawable.common_result_bigfile, this.activity.getString(R.string.common_result_largefile_description),
              R.string.Clean, new ActionClickListener(this, 1), R.drawable.common_result_button_blue);
      this.recommendList.addView(card.createView(this.recommendList), 1);
    }

    if (this.resultType != ApkFeatureType.FILE_SCAN && DynamiteLoader.isUpdateDue(this.activity, ApkFeatureType.FILE_SCAN)) {
      RecommendCard card = new RecommendCard(this.activity, this.activity.getString(R.string.file_scan),
              R.drawable.common_result_file_scan, this.activity.getString(R.string.common_result_file_scan_description),
              R.string.scan, new FileScanClickListener(this), R.drawable.common_result_button_orange);
      this.recommendList.addView(card.createView(this.recommendList), 1);
    }

    if (this.resultType != ApkFeatureType.JUNK && DynamiteLoader.isUpdateDue(this.activity, ApkFeatureType.JUNK)) {
      // The body text for the junk card comes from RecommendText.of rather than a fixed string
      // resource.
      RecommendCard card = new RecommendCard(this.activity, this.activity.getString(R.string.Cleaner),
              R.drawable.common_result_junk, com.facebook.appevents.RecommendText.of(this.activity, ApkFeatureType.JUNK), R.string.Save,
              new JunkClickListener(this), R.drawable.common_result_button_orange);
      this.recommendList.addView(card.createView(this.recommendList), 1);
    }

    if (this.resultType != ApkFeatureType.ANTIVIRUS && DynamiteLoader.isUpdateDue(this.activity, ApkFeatureType.ANTIVIRUS)) {
      RecommendCard card = new RecommendCard(this.activity, this.activity.getString(R.string.Antivirus),
              R.drawable.common_result_antivirus, this.activity.getString(R.string.common_result_antivirus_description),
              R.string.scan, new AntivirusClickListener(this), R.drawable.common_result_button_blue);
      this.recommendList.addView(card.createView(this.recommendList), 1);
    }

    // The rate card is added only while the k_r_h_b_s flag in fl_fc_u_s reads false, and false is
    // also the value passed as the default.
    if (!Analytics.get(this.activity, "fl_fc_u_s", "k_r_h_b_s", Boolean.FALSE)) {
      RateDialog rateDialog = new RateDialog(this.activity, new ResultRateHost(this));
      LinearLayout rec = this.recommendList;
      rateDialog.rootView = LayoutInflater.from(this.activity).inflate(R.layout.result_recommend_rate_card, rec, false);
      rateDialog.starIds = new int[]{
              R.id.rate_star_1,
              R.id.rate_star_2,
              R.id.rate_star_3,
              R.id.rate_star_4,
              R.id.rate_star_5
      };
      rateDialog.starViews = new ImageView[5];

      // Fills starViews so that each index matches the same index in starIds, which gives star 1
      // at index 0 through star 5 at index 4.
      for (int i = 0; i < 5; i++) {
        rateDialog.starViews[i] = (ImageView) rateDialog.rootView.findViewById(rateDialog.starIds[i]);
      }

      rateDialog.submitButton = (Button) rateDialog.rootView.findViewById(R.id.rate_card_btn);
      rateDialog.bindListeners();
      rateDialog.bindListeners();
      // Kept so that onScanFinished can remove this card when the scan fails.
      this.recommendCard = rateDialog.rootView;
      this.recommendList.addView(this.recommendCard, 1);
    }
  }

  /**
   * Runs after setup, because it reads titleRes and message. moreButton is assigned only for
   * AntivirusActivity and FileScanActivity hosts and stays null otherwise. Those hosts are set as
   * click listeners directly, and the two branches toggle the file scan button and the result
   * blocks in opposite ways.
   */
  @SuppressLint({"UseCompatLoadingForDrawables"})
  public final void bindViews() {
    this.rootView = this.activity.findViewById(R.id.common_result_root);
    this.fileScanButton = this.activity.findViewById(R.id.common_file_scan_btn);
    if (this.activity instanceof AntivirusActivity) {
      this.moreButton = (ImageView) this.activity.findViewById(R.id.common_title_more);
      Resources resources = this.activity.getResources();
      @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = resources.getDrawable(R.drawable.white_list_img);
      this.moreButton.setImageDrawable(drawable);
      this.moreButton.setOnClickListener((AntivirusActivity) this.activity);
      this.fileScanButton.setVisibility(View.VISIBLE);
      this.fileScanButton.setOnClickListener((AntivirusActivity) this.activity);
      this.activity.findViewById(R.id.common_result_block).setVisibility(View.GONE);
    }

    if (this.activity instanceof FileScanActivity) {
      this.moreButton = (ImageView) this.activity.findViewById(R.id.common_title_more);
      Resources scanResources = this.activity.getResources();
      @SuppressLint("UseCompatLoadingForDrawables") Drawable scanDrawable = scanResources.getDrawable(R.drawable.white_list_img);
      this.moreButton.setImageDrawable(scanDrawable);
      this.moreButton.setOnClickListener((FileScanActivity) this.activity);
      this.activity.findViewById(R.id.common_result_danger_block).setVisibility(View.VISIBLE);
      this.fileScanButton.setVisibility(View.GONE);
    }

    this.resultContent = this.activity.findViewById(R.id.common_result);
    this.securityHeader = (TextView) this.activity.findViewById(R.id.common_result_header_text_security);
    this.optimizedHeader = (TextView) this.activity.findViewById(R.id.common_result_header_text_optimized);
    this.scanFailedHeader = (TextView) this.activity.findViewById(R.id.common_result_header_text_scan_failed);
    this.description = (TextView) this.activity.findViewById(R.id.common_result_header_des);
    this.nativeAdHolder = (MaterialCardView) this.activity.findViewById(R.id.common_native_ad_holder);
    this.recommendList = (LinearLayout) this.activity.findViewById(R.id.common_result_recommend_list);
    this.successAnim = (LottieAnimationView) this.activity.findViewById(R.id.common_result_success_anim);
    this.titleImage = (ImageView) this.activity.findViewById(R.id.common_result_title_img);
    // Finished shows the optimized header, Security shows the security header, and any other value
    // leaves both as the layout has them.
    if (this.titleRes != 0) {
      if (this.titleRes == R.string.Finished) {
        this.securityHeader.setVisibility(View.GONE);
        this.optimizedHeader.setVisibility(View.VISIBLE);
      }

      if (this.titleRes == R.string.Security) {
        this.securityHeader.setVisibility(View.VISIBLE);
        this.optimizedHeader.setVisibility(View.GONE);
      }
    }

    // message is null for types that setup does not match, and the description then keeps its
    // layout text.
    if (this.message != null) {
      this.description.setText(this.message);
    }
  }

  /**
   * Checked for null because rootView comes from findViewById, which returns null if the layout
   * has no common_result_root.
   */
  public final void hideRoot() {
    View view = this.rootView;
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * For a BaseReturnActivity host, it first releases the animation and runs onExit. It then starts
   * the target with an extra marking entry from the result page, and finishes this activity so
   * that the result screen leaves the back stack.
   */
  public final void openActivity(Class<? extends Activity> activityClass) {
    if (this.activity instanceof BaseReturnActivity) {
      this.releaseAnimation();
      BaseReturnActivity returnActivity = (BaseReturnActivity) this.activity;
      returnActivity.onExit();
    }

    Intent intent = new Intent(this.activity, activityClass);
    intent.putExtra("Key_Enter_From", "Value_Enter_From_Result");
    this.activity.startActivity(intent);
    this.activity.finish();
  }

  /**
   * Runs once the task is done. It logs the finish event, records usage, applies the failure
   * layout when scanFailed is set, shows the root and plays the success animation, whose end hands
   * control to ResultAnimationListener.
   */
  public final void onScanFinished(boolean showAd) {
    ApkFeatureType summaryType = ApkFeatureType.FILE_SCAN;
    this.showAd = showAd;
    String eventKey;
    if (this.resultType == ApkFeatureType.ANTIVIRUS) {
      // The static started flags mean GG_AS_S and GG_FS_S are logged only while the flag is
      // still false, not on every run.
      if (!AntivirusActivity.isActive) {
        eventKey = "GG_AS_S";
        AppUtils.logEvent(this.activity, eventKey, null);
        AntivirusActivity.isActive = true;
      }
    } else if (this.resultType == summaryType) {
      if (!FileScanActivity.scanStarted) {
        eventKey = "GG_FS_S";
        AppUtils.logEvent(this.activity, eventKey, null);
        FileScanActivity.scanStarted = true;
      }
    } else {
      // Types other than antivirus and file scan log their GG key on every call.
      AppUtils.logEvent(this.activity, this.eventKeyGG, null);
    }

    // The MT event always uses eventKeyGG: an antivirus page logs "GG_AS_S_MT" even when the flag
    // above skipped "GG_AS_S" itself.
    if (AdPreferences.isMtEnabled(this.activity)) {
      eventKey = this.eventKeyGG;
      String mtKey = eventKey + "_MT";
      AppUtils.logEvent(this.activity, mtKey, null);
    }

    ScreenTaskRunner.start(this.activity);
    // Stores the time for this type, which isUpdateDue consults in setup and addRecommendCards on
    // later result pages.
    DynamiteLoader.recordUpdateTime(this.activity, this.resultType);
    // Only ordinals 1, 6 and 7 add the type to usedFeatures and set their fl_fc_u_s flag; ordinal
    // 14 records antivirus use; every other type records nothing here.
    switch (this.resultType.ordinal()) {
      case 1:
        Activity junkActivity = this.activity;
        ApkFeatureType junkType = ApkFeatureType.JUNK;
        AppState.usedFeatures.add(junkType);
        Analytics.put(junkActivity, "fl_fc_u_s", "k_fc_j", Boolean.TRUE, Boolean.FALSE);
        break;

      case 6:
        Activity largeFileActivity = this.activity;
        ApkFeatureType largeFileType = ApkFeatureType.LARGE_FILE;
        AppState.usedFeatures.add(largeFileType);
        Analytics.put(largeFileActivity, "fl_fc_u_s", "k_fc_lf", Boolean.TRUE, Boolean.FALSE);
        break;

      case 7:
        Activity photoActivity = this.activity;
        ApkFeatureType photoType = ApkFeatureType.PHOTO_CLEANER;
        AppState.usedFeatures.add(photoType);
        Analytics.put(photoActivity, "fl_fc_u_s", "k_fc_pc", Boolean.TRUE, Boolean.FALSE);
        break;

      case 14:
        AppState.recordAntivirusUse(this.activity);
        break;
    }

    // The failed layout swaps the title image, hides both normal headers, shows the failed header
    // with an error description, hides the file scan button and removes the rate card.
    if (this.scanFailed) {
      ImageView failedImageView = this.titleImage;
      failedImageView.setImageResource(R.drawable.result_no_internet);

      TextView failedHeaderView = this.securityHeader;
      failedHeaderView.setVisibility(View.GONE);

      failedHeaderView = this.optimizedHeader;
      failedHeaderView.setVisibility(View.GONE);

      failedHeaderView = this.scanFailedHeader;
      failedHeaderView.setVisibility(View.VISIBLE);

      failedHeaderView = this.description;
      failedHeaderView.setText(R.string.ScanFailedUnknownError);

      View scanButton = this.fileScanButton;
      scanButton.setVisibility(View.GONE);

      if (recommendCard != null) {
        recommendList.removeView(recommendCard);
      }
    }

    View pauseLayout = this.activity.findViewById(R.id.pause_layout);
    if (pauseLayout != null) {
      pauseLayout.setVisibility(View.GONE);
    }

    // Stays true until ResultAnimationListener.onAnimationEnd clears it.
    this.animating = true;
    this.loading = false;

    View rootView = this.rootView;
    rootView.setVisibility(View.VISIBLE);

    // The more button is hidden while the animation plays and shown again by onAnimationEnd. Like
    // that listener, this cast assumes an ANTIVIRUS page is hosted by AntivirusActivity.
    if (this.resultType == ApkFeatureType.ANTIVIRUS) {
      this.moreButton.setVisibility(View.GONE);
      AntivirusActivity antivirusActivity = (AntivirusActivity) this.activity;
      antivirusActivity.isStopped = true;
    }

    if (this.resultType == ApkFeatureType.FILE_SCAN) {
      this.moreButton.setVisibility(View.GONE);
      FileScanActivity fileScanActivity = (FileScanActivity) this.activity;
      fileScanActivity.isStopped = true;
    }

    LottieAnimationView anim;
    // successAnim is null after releaseAnimation, so it is looked up again here; recommendList is
    // not restored the same way.
    if (this.successAnim == null) {
      anim = (LottieAnimationView) this.activity.findViewById(R.id.common_result_success_anim);
      this.successAnim = anim;
    }

    // Each call adds another listener, so calling this twice on one page runs the end handling
    // twice.
    ResultAnimationListener listener = new ResultAnimationListener(this);
    anim = this.successAnim;
    anim.addAnimatorListener(listener);

    LottieAnimationView deactivatedView = this.successAnim;
    deactivatedView.playAnimation();
  }

  /**
   * Listeners are removed before the cancel, so a cancelled animation cannot trigger
   * ResultAnimationListener on a page that is being left. After this, showResult and
   * showLoadingState cannot be used, since both dereference the nulled fields.
   */
  public final void releaseAnimation() {
    if (this.recommendList != null) {
      this.recommendList.clearAnimation();
      this.recommendList = null;
    }
    if (this.successAnim != null) {
      this.successAnim.removeAllAnimatorListeners();
      this.successAnim.cancelAnimation();
      this.successAnim = null;
    }
  }

  /**
   * Reverses the visibility changes made by showResult, showing the animation and hiding the
   * content and the list; it needs successAnim and recommendList to be non-null.
   */
  public final void showLoadingState() {
    LottieAnimationView anim = this.successAnim;
    anim.setVisibility(View.VISIBLE);

    View content = this.resultContent;
    content.setVisibility(View.GONE);

    LinearLayout list = this.recommendList;
    list.setVisibility(View.GONE);
  }

  /**
   * The names the hosts call: hide() is hideRoot, reset() is showLoadingState and launch(Class) is
   * openActivity.
   */
  public final void hide() {
    hideRoot();
  }

  public final void reset() {
    showLoadingState();
  }

  public final void launch(Class<? extends Activity> activityClass) {
    openActivity(activityClass);
  }
}
