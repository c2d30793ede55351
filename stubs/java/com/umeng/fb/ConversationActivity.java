// Stand-in for the Umeng feedback SDK's ConversationActivity: a plain screen built in code with a text field
// and a send button; sending logs the text and closes the screen.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ConversationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		final EditText input = new EditText(this);
		input.setMinLines(4);
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("UmengFeedback", "feedback: " + input.getText());
				finish();
			}
		});
		root.addView(input);
		root.addView(send);
		setContentView(root);
	}
}
