// Stand-in for the Umeng feedback SDK's FeedbackAgent: f() opens the stand-in feedback screen, ConversationActivity.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void f() {
		context.startActivity(new Intent(context, ConversationActivity.class));
	}
}
