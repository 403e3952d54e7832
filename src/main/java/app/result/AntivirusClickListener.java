/*
 * Click handler that asks the owning ResultPage to open AntivirusActivity; openActivity also
 * finishes the current activity.
 */
package app.result;

import android.view.View;

import com.code.activity.AntivirusActivity;

public final class AntivirusClickListener implements View.OnClickListener {
  public final ResultPage page;

  public AntivirusClickListener(ResultPage page) {
    this.page = page;
  }

  @Override
  public final void onClick(View v) {
    this.page.openActivity(AntivirusActivity.class);
  }
}
