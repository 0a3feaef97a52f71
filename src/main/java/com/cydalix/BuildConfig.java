package com.cydalix;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
