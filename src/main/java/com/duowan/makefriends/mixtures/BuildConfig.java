package com.duowan.makefriends.mixtures;

public final class BuildConfig {
}
