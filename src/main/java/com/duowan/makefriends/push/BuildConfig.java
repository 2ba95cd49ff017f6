package com.duowan.makefriends.push;

public final class BuildConfig {
}
