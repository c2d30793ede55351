/*
 * Dialog that asks for a positive amount and hands it to an AmountCallback. Its views and texts
 * come from the layout id and DialogParams given to the four-argument constructor. onCreate
 * inflates that layout, finds the views, fills them from the params and stops a touch outside from
 * closing the dialog. Confirm closes the dialog only after the input parses to a number above
 * zero; any other input shows a toast and keeps it open.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.helper.CommonUtils;

/**
 * 金额输入dialog
 */
public class InputDialog extends Dialog implements View.OnClickListener {
	// dialog views
	private TextView titleView, tipView, messageView;
	private Button cancelButton, confirmButton;

	// dialog state
	private Context context;
	/**
	 * Only the four-argument constructor sets this field, and the same holds for params and
	 * callback; onCreate needs both layoutId and params.
	 */
	private int layoutId;
	private EditText inputEdit;
	private DialogParams params;
	private AmountCallback callback;

	public InputDialog(Context context) {
		super(context);
		this.context = context;
	}

	public InputDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public InputDialog(Context context, int layoutId, DialogParams params,
			AmountCallback callback) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.layoutId = layoutId;
		this.params = params;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content must be set before initViews, because findViewById searches it, and bindData
		// relies on the views that initViews found.
		setContentView(layoutId);
		initViews();
		bindData();
		// set dialog cannot be canceled by clicking  other place
		setCanceledOnTouchOutside(false);

	}
	// init views
	private void initViews() {
		titleView = (TextView) findViewById(R.id.dialogTvTitle);
		messageView = (TextView) findViewById(R.id.dialogTvMsg);
		tipView = (TextView) findViewById(R.id.dialogTvTip);
		confirmButton = (Button) findViewById(R.id.dialogBunConfirm);
		cancelButton = (Button) findViewById(R.id.dialogBunCancal);
		inputEdit = (EditText) findViewById(R.id.dialogEtInput);
		CommonUtils.watchInput(context,inputEdit);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	// bind data
	private void bindData() {
		titleView.setText(params.getTitle());
		tipView.setText(params.getTip());
		confirmButton.setText(params.getConfirmText());
		cancelButton.setText(params.getCancelText());

		// The message view may be missing from the layout; the other views are used without
		// checks.
		if (messageView != null)
			messageView.setText(params.getMessage());
		if (params.getHint() != null)
			inputEdit.setHint(params.getHint());
	}
	// make button listen
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialogBunCancal:
			if (callback != null)
				callback.onCancel();
			dismiss();
			break;
		case R.id.dialogBunConfirm:
			String text = inputEdit.getText().toString();
			
			// Empty or whitespace-only input shows a toast and leaves both the dialog and the
			// field as they are.
			if(text!=null && !text.trim().equals("")){
				try {
					double amount = Double.parseDouble(text);
					// Zero and negative values are rejected, so "0" clears the field. "12.5"
					// reaches onConfirm as 12.5 before the dialog is dismissed.
					if (amount > 0) {
						if (callback != null)
							callback.onConfirm(amount);
						dismiss();
					} else {
						// invalid user input
						Toast.makeText(context, "您的输入有误,请大于0的数字",
								Toast.LENGTH_SHORT).show();
						inputEdit.setText("");
					}
				} catch (NumberFormatException e) {
					// invalid user input
					Toast.makeText(context, "您的输入有误,请输入数字", Toast.LENGTH_SHORT)
							.show();
					// Text such as "abc" ends up here, and the field is cleared for the user to
					// enter it again.
					inputEdit.setText("");

					e.printStackTrace();

				}
			}else{
				Toast.makeText(context, "您未输入数字,请输入再点击确定", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
