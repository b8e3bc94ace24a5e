// Stand-in for the AppX ad SDK's holder of the AdCache singleton.
package com.baidu.appx.cache;

final class AdCacheHolder {
    static final AdCache instance = new AdCache((byte) 0);
}
