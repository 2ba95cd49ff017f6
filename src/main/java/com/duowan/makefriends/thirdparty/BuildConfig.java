package com.duowan.makefriends.thirdparty;

public final class BuildConfig {
}
