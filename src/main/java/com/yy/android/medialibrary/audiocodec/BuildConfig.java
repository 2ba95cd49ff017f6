package com.yy.android.medialibrary.audiocodec;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
