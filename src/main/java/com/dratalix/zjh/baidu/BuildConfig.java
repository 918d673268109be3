package com.dratalix.zjh.baidu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
