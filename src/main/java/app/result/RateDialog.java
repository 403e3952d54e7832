/*
 * Drives a five-star rating card and its submit button. bindListeners attaches one shared click
 * listener to every star and the button; a star tap calls setRating, which redraws the stars
 * through Glide and stores the count. Submit refuses with a toast while no star is chosen;
 * otherwise it opens the store rating for five stars or the feedback screen for fewer, marks the
 * app as rated, logs an event and finishes the result activity.
 */
package app.result;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import analytics.Analytics;
import app.handlers.BaseReturnActivity;
import rating.StorePage;
import app.state.AppState;

import com.applovin.exoplayer2.a.ResultRateHost;
import com.bumptech.glide.Glide;
import com.code.activity.FeedbackActivity;
import com.code.activity.MainActivity;

/*
UI controller for the rate-us section
 */
public final class RateDialog {

    /**
     * Marker type only; the submit handler requires the host to be a ResultRateHost whose target
     * holds a ResultPage.
     */
    public interface RateHost {
    }

    public final Context context;
    public final RateHost host;

    /**
     * 0 means no star chosen yet, the value before any setRating call.
     */
    public int rating;

    public View rootView;
    /**
     * Not set by the constructor; starViews, starIds and submitButton must be assigned before
     * bindListeners runs.
     */
    public ImageView[] starViews;
    public int[] starIds;
    public Button submitButton;

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.rate_star_1:
                    setRating(1);
                    break;

                case R.id.rate_star_2:
                    setRating(2);
                    break;

                case R.id.rate_star_3:
                    setRating(3);
                    break;

                case R.id.rate_star_4:
                    setRating(4);
                    break;

                case R.id.rate_star_5:
                    setRating(5);
                    break;

                case R.id.rate_card_btn:

                    if (rating == 0) {

                        Toast.makeText(
                                context, context.getString(R.string.please_select_stars_first), Toast.LENGTH_SHORT).show();
                        // Leaves at once, so hasRated, the analytics event and the finish below
                        // are skipped until a star is chosen.
                        break;

                    } else if (rating == 5) {

                        // Five stars opens the main screen, then calls StorePage.rateApp.
                        context.startActivity(new Intent(context, MainActivity.class));
                        StorePage.rateApp(context);

                    } else {

                        // Ratings 1 to 4 start MainActivity and then FeedbackActivity with an
                        // extra naming the result screen as the source.
                        context.startActivity(new Intent(context, MainActivity.class));
                        Intent intent = new Intent(context, FeedbackActivity.class);
                        intent.putExtra("Key_Enter_From", "Value_Enter_From_Result");
                        context.startActivity(intent);
                    }

                    // Reached for any rating from 1 to 5.
                    AppState.hasRated = true;
                    Analytics.put(context, "fl_fc_u_s", "k_r_h_b_s", true, false);
                    // Any host that is not a ResultRateHost holding a ResultPage in target fails this
                    // cast.
                    ResultPage resultPage = (ResultPage) ((ResultRateHost) host).target;
                    // releaseAnimation and returnToMain run only for BaseReturnActivity; finish() runs
                    // for every activity.
                    if (resultPage.activity instanceof BaseReturnActivity) {
                        resultPage.releaseAnimation();
                        ((BaseReturnActivity) resultPage.activity).returnToMain();
                    }
                    resultPage.activity.finish();
                    break;
            }
        }
    };

    public RateDialog(Context context, RateHost host) {
        this.context = context;
        this.host = host;
    }

    public final void bindListeners() {

        // The loop runs over starIds.length but indexes starViews, so starViews needs at least as
        // many entries as starIds.
        for (int i = 0; i < starIds.length; i++) {
            starViews[i].setOnClickListener(clickListener);
        }

        submitButton.setOnClickListener(clickListener);
    }

    public final void setRating(int rating) {

        // Every star is reset to the unselected image first, keeping its current image as
        // placeholder while the load runs.
        for (ImageView star : starViews) {
            Glide.with(context)
                    .load(R.drawable.rate_stars_unselected)
                    .placeholder(star.getDrawable())
                    .into(star);
        }

        // Then the first rating stars get the selected image; e.g. setRating(3) selects indexes 0
        // to 2, and Glide's newer request on those views replaces the unselected one.
        for (int i = 0; i < rating; i++) {
            Glide.with(context)
                    .load(R.drawable.rate_stars_selected)
                    .into(starViews[i]);
        }

        this.rating = rating;
    }
}
