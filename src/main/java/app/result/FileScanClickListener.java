/*
 * Click handler that asks the owning ResultPage to open FileScanActivity; openActivity also
 * finishes the current activity.
 */
package app.result;

import android.view.View;

import com.code.activity.FileScanActivity;

public final class FileScanClickListener implements View.OnClickListener {
  public final ResultPage page;

  public FileScanClickListener(ResultPage page) {
    this.page = page;
  }

  @Override
  public final void onClick(View v) {
    this.page.openActivity(FileScanActivity.class);
  }
}
