package com.duowan.makefrineds.gecko;

public final class BuildConfig {
}
