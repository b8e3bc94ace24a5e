// Stand-in for Umeng's update listener: receives the outcome of an update check.
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int status, UpdateResponse response);
}
