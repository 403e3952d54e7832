/*
 * Click handler that asks the owning ResultPage to open JunkActivity; openActivity also finishes
 * the current activity.
 */
package app.result;

import android.view.View;

import com.code.activity.JunkActivity;

public final class JunkClickListener implements View.OnClickListener {
  public final ResultPage page;

  public JunkClickListener(ResultPage page) {
    this.page = page;
  }

  @Override
  public final void onClick(View v) {
    this.page.openActivity(JunkActivity.class);
  }
}
