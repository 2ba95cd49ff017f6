package net.lannovo;

public final class BuildConfig {
}
