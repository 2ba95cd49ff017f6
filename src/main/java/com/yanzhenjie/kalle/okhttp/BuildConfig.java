package com.yanzhenjie.kalle.okhttp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
