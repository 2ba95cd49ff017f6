package net.telveno;

public final class BuildConfig {
}
