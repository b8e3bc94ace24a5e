// Stand-in for Umeng's feedback agent: there is no feedback service here, so no feedback screen opens.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
