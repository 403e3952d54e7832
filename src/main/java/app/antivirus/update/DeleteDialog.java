/*
 * A confirm/cancel dialog whose title, message and button texts are set through public fields
 * before it is first shown. onCreate inflates the layout, copies any non-empty texts onto the
 * views and routes both buttons to onClick, which forwards each click to confirmListener or
 * cancelListener. Texts changed after onCreate has run are not applied, and onClick itself never
 * dismisses the dialog.
 */
package app.antivirus.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

public final class DeleteDialog extends Dialog implements View.OnClickListener {

	public String titleText;
	public String messageText;
	public String cancelText;
	public String confirmText;

	public TextView titleView;
	public TextView messageView;
	public TextView cancelView;
	public TextView confirmView;

	public View.OnClickListener cancelListener;
	public View.OnClickListener confirmListener;

	public DeleteDialog(Context context) {
		super(context);
	}

	/**
	 * Clicks from any other view id fall through and do nothing; a null listener leaves its button
	 * inert.
	 */
	public void onClick(View paramView) {
		switch (paramView.getId()) {
			case R.id.delete_dialog_btn: {
				if (confirmListener != null) {
					confirmListener.onClick(paramView);
				}

				break;
			}
			case R.id.delete_dialog_cancel_btn: {
				if (cancelListener != null) {
					cancelListener.onClick(paramView);
				}

				break;
			}
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_delete_dialog);
		// Back presses and outside touches do not cancel the dialog.
		setCancelable(false);

		titleView = findViewById(R.id.delete_dialog_title);
		messageView = findViewById(R.id.delete_dialog_message);
		cancelView = findViewById(R.id.delete_dialog_cancel_btn);
		confirmView = findViewById(R.id.delete_dialog_btn);

		// A null or empty text keeps whatever the layout already shows for that view.
		if (!TextUtils.isEmpty(titleText)) {
			titleView.setText(titleText);
		}

		if (!TextUtils.isEmpty(messageText)) {
			messageView.setText(messageText);
		}

		if (!TextUtils.isEmpty(cancelText)) {
			cancelView.setText(cancelText);
		}

		if (!TextUtils.isEmpty(confirmText)) {
			confirmView.setText(confirmText);
		}

		// Both buttons share this dialog as listener, and onClick tells them apart by view id.
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		// Color 0 is fully transparent, so the default dialog window background does not show
		// around the layout.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

}
