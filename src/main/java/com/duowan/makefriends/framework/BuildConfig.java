package com.duowan.makefriends.framework;

public final class BuildConfig {
}
