package com.duowan.makefriends.sdkmiddleware;

public final class BuildConfig {
}
