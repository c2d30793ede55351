// Stand-in for the Umeng feedback SDK's FeedbackAgent: startFeedbackActivity() opens the stand-in feedback screen,
// ConversationActivity; sync() (fetching replies) does nothing.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, ConversationActivity.class));
	}

	public void sync() {
	}
}
