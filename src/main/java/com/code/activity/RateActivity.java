/*
 * Five-star rating dialog. Tapping a star redraws all stars through Glide and stores the count.
 * Submit requires a non-zero rating: five stars opens the store page and anything lower opens
 * FeedbackActivity, then it sets AppState.hasRated, records an analytics flag and goes back. Close
 * and later simply go back.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.bumptech.glide.Glide;

import app.handlers.BaseReturnActivity;

import app.state.AppState;

import analytics.Analytics;

import rating.StorePage;

public class RateActivity extends BaseReturnActivity implements View.OnClickListener {

    public ImageView closeIcon;
    public TextView laterText;
    public Button submitButton;
    public ImageView[] starViews;
    public int[] starIds;
    /**
     * 0 means no star chosen yet; otherwise it is 1 to 5, set only by setRating.
     */
    public int rating;


    @Override
    public final boolean shouldReturnToMain() {
        return false;
    }

    /**
     * All five stars are reset to unselected first, then the first star views are filled; for
     * example, setRating(3) fills indices 0 to 2 and leaves 3 and 4 unselected. The current
     * drawable serves as the placeholder, so the reset does not flash empty.
     */
    public final void setRating(int star) {
        for (ImageView star_view : starViews) {
            Glide.with(this).load(R.drawable.rate_stars_unselected).placeholder(star_view.getDrawable()).into(star_view);
        }

        for (int i = 0; i < star; i++) {
            Glide.with(this).load(R.drawable.rate_stars_selected).into(starViews[i]);
        }

        rating = star;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate_close:
            case R.id.rate_later:
                onBackPressed();
                break;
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
            case R.id.rate_submit:
                // With no star chosen, the break leaves the dialog open after the toast so the
                // user can pick one.
                if (rating == 0) {
                    Toast.makeText(this, getString(R.string.please_select_stars_first), Toast.LENGTH_SHORT).show();
                    break;
                } else if (rating == 5) {
                    StorePage.rateApp(this);
                } else {
                    Intent intent = new Intent(this, FeedbackActivity.class);
                    intent.putExtra("Key_Enter_From", "Value_Enter_From_Rate");
                    startActivity(intent);
                }
                // Reached for any rating from 1 to 5, whichever screen was opened.
                AppState.hasRated = true;
                Analytics.put(this, "fl_fc_u_s", "k_r_h_b_s", true, false);
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        // Ids are listed in star order, so index i holds star i+1, which setRating relies on.
        starIds = new int[]{R.id.rate_star_1, R.id.rate_star_2, R.id.rate_star_3, R.id.rate_star_4, R.id.rate_star_5};
        starViews = new ImageView[starIds.length];
        for (int i = 0; i < starIds.length; i++) {
            starViews[i] = findViewById(starIds[i]);
        }

        closeIcon = findViewById(R.id.rate_close);
        laterText = findViewById(R.id.rate_later);
        submitButton = findViewById(R.id.rate_submit);
        // Underlines the later text so it reads as a link.
        laterText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        for (int i = 0; i < starIds.length; i++) {
            starViews[i].setOnClickListener(this);
        }

        closeIcon.setOnClickListener(this);
        laterText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public final void onExit() {

    }
}
