package com.selvodex.tasersimulator;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
