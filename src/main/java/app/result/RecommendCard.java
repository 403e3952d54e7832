/*
 * Holds the data for one recommendation card on the result screen and turns it into a view on
 * demand. createView inflates the card layout and fills in the icon, title, HTML body and button,
 * then wires the click listener to the button. It returns the view without adding it, so the
 * caller decides where it goes.
 */
package app.result;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import androidx.core.content.ContextCompat;

public final class RecommendCard {
  public final Context context;
  public final View.OnClickListener clickListener;
  public String title;
  public final int iconRes;
  public String text;
  public final int buttonTextRes;
  public final int buttonBgRes;

  public RecommendCard(
          Context context,
          String title,
          int iconRes,
          String text,
          int buttonTextRes,
          View.OnClickListener clickListener,
          int buttonBgRes
  ) {
    this.context = context;
    this.iconRes = iconRes;
    this.text = text;
    this.buttonTextRes = buttonTextRes;
    this.buttonBgRes = buttonBgRes;
    this.title = title;
    this.clickListener = clickListener;
  }

  public final View createView(ViewGroup root) {
    // Passing false for attachToRoot means root only supplies layout params;
    // ResultPage.addRecommendCards inserts the returned view itself at index 1.
    View itemView = LayoutInflater.from(this.context).inflate(R.layout.common_result_recommend_card, root, false);

    ImageView imageView = itemView.findViewById(R.id.recommend_card_icon);
    imageView.setImageDrawable(ContextCompat.getDrawable(this.context, iconRes));

    TextView titleText = (TextView) itemView.findViewById(R.id.common_result_func_title);
    titleText.setText(this.title);

    TextView body = (TextView) itemView.findViewById(R.id.recommend_card_text);
    // The body text is parsed as HTML, so markup in the description strings shows as styled text
    // rather than literal tags.
    body.setText(Html.fromHtml(this.text));

    Button button = (Button) itemView.findViewById(R.id.recommend_card_btn);
    // buttonTextRes is a string resource id that setText(int) resolves; a value that is not a
    // valid resource id throws Resources.NotFoundException.
    button.setText(buttonTextRes);
    button.setBackgroundDrawable(ContextCompat.getDrawable(this.context, buttonBgRes));
    button.setOnClickListener(this.clickListener);

    return itemView;
  }
}
