package com.duowan.makefriends.singroom;

public final class BuildConfig {
}
