// Stand-in for Umeng's update response: the stand-in update service never offers an update, so it carries nothing.
package com.umeng.update;

public class UpdateResponse {
}
