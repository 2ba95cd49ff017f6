package com.duowan.xunhuan.noble;

public final class BuildConfig {
}
