package net.evnetra.transformer;

public final class BuildConfig {
}
