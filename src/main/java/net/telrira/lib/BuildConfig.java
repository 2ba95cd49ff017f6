package net.telrira.lib;

public final class BuildConfig {
}
