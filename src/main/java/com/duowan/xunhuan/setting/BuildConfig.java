package com.duowan.xunhuan.setting;

public final class BuildConfig {
}
