package com.example.yysignalsdk;

public final class BuildConfig {
}
