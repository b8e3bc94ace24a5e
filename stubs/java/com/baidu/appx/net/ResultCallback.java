// Stand-in for the AppX ad SDK's response callback.
package com.baidu.appx.net;

import com.baidu.appx.model.ResponseStatus;
import com.baidu.appx.request.AdRequest;

import org.json.JSONObject;

public abstract class ResultCallback {

    public abstract void onResponse(AdRequest request, ResponseStatus status, JSONObject json);
}
