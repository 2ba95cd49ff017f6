package com.duowan.xunhuan;

/**
 * The app's build facts that Gradle generated for the original build. SDK_VERSIONS listed the
 * entries of its gradle.properties (the bundled SDKs' versions); this Maven build has no such file,
 * so the list is empty.
 */
public final class BuildConfig {

    public static final String[] SDK_VERSIONS = {};

    private BuildConfig() {
    }
}
