package com.duowan.makefriends.composorlog;

public final class BuildConfig {
}
