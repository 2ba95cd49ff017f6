package com.yy.android.udbauth_ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
