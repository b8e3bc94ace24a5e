// Stand-in for the AppX ad SDK's holder of the IconResourceManager singleton.
package com.baidu.appx.cache;

final class IconResourceManagerHolder {
    static final IconResourceManager instance = new IconResourceManager((byte) 0);
}
