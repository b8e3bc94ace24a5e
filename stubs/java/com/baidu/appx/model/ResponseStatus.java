// Stand-in for the AppX ad SDK's response status: code 0 is success.
package com.baidu.appx.model;

public class ResponseStatus {
    public int code;

    public ResponseStatus(int code) {
        this.code = code;
    }
}
