/*
 * Click handler that asks the owning ResultPage to open PhotoCleanActivity; openActivity also
 * finishes the current activity.
 */
package app.result;

import android.view.View;

import com.code.activity.PhotoCleanActivity;

public final class PhotoCleanClickListener implements View.OnClickListener {
  public final ResultPage page;

  public PhotoCleanClickListener(ResultPage page) {
    this.page = page;
  }

  @Override
  public final void onClick(View v) {
    this.page.openActivity(PhotoCleanActivity.class);
  }
}
