package com.garnoro.snap.msqrd;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
