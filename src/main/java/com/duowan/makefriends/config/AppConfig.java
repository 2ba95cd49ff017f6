/*
 * Declares an empty public class with no fields, methods or configuration values.
 */
package com.duowan.makefriends.config;

public class AppConfig {
}
