package com.applovin.exoplayer2.a;

import android.content.Context;
import android.content.Intent;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.adapter.SettingAdapter;
import app.ads.Callback;
import app.ads.InterstitialAdListener;
import app.ads.ValueCallback;
import app.home.SettingFragment;
import app.result.ResultAnimationListener;
import app.result.ResultPage;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.code.activity.AdvancedFunctionsActivity;
import com.code.activity.AntivirusSettingActivity;
import com.code.activity.FeedbackActivity;
import com.code.activity.PermissionSettingActivity;
import com.code.activity.PrivacyPolicyAndUserRightsActivity;
import com.code.activity.RateActivity;
import com.code.activity.ToggleSettingActivity;

/**
 * One small handler for three owners, picked by the type of the target: the settings rows of a
 * SettingFragment, the end of the interstitial after a ResultAnimationListener, and the revenue
 * of an interstitial shown through an InterstitialAdListener.
 */
public final class SettingAndAdHandler implements SettingAdapter.OnItemClickListener, Callback, MaxAdRevenueListener {
    public final Object target;

    public SettingAndAdHandler(Object target) {
        this.target = target;
    }

    /**
     * Rows follow SettingFragment's titles: the notification toggle, permissions, security, rate
     * us, privacy policy, share, feedback and the advanced functions.
     */
    @Override
    public final void onItemClick(int position) {
        SettingFragment fragment = (SettingFragment) this.target;
        Context context = fragment.getContext();
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(context, ToggleSettingActivity.class);
                break;
            case 1:
                intent = new Intent(context, PermissionSettingActivity.class);
                break;
            case 2:
                intent = new Intent(context, AntivirusSettingActivity.class);
                break;
            case 3:
                intent = new Intent(context, RateActivity.class);
                break;
            case 4:
                intent = new Intent(context, PrivacyPolicyAndUserRightsActivity.class);
                break;
            case 5:
                // Sharing sends the store page of this app through whatever app the user picks.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                intent = Intent.createChooser(share, context.getString(R.string.Share_With_Friends));
                break;
            case 6:
                intent = new Intent(context, FeedbackActivity.class);
                intent.putExtra("Key_Enter_From", "Value_Enter_From_Setting");
                break;
            case 7:
                intent = new Intent(context, AdvancedFunctionsActivity.class);
                break;
            default:
                return;
        }
        fragment.startActivity(intent);
    }

    /**
     * The interstitial after a result animation is over, so the result content is shown.
     */
    @Override
    public final void onComplete() {
        ResultPage.showResult(((ResultAnimationListener) this.target).page);
    }

    /**
     * The revenue of a shown interstitial goes to the slot's revenue callback, when one is set.
     */
    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        ValueCallback callback = ((InterstitialAdListener) this.target).owner.revenueCallback;
        if (callback != null) {
            callback.invoke(ad);
        }
    }
}
