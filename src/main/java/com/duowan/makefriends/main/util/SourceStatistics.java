/*
 * One static, mutable field that any code may read or overwrite.
 */
package com.duowan.makefriends.main.util;

/**
 * Where the user came from to the screen shown, for the statistics of the next room entered.
 */
public class SourceStatistics {

    public static String lastSource = "";
}
