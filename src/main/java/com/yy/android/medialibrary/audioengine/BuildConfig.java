package com.yy.android.medialibrary.audioengine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
