package com.duowan.makefriends.sdkp;

public final class BuildConfig {
}
