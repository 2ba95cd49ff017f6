// Stand-in for an obfuscated class of the maker's file utility library (com.yy.a): a point in
// time as year (a), month (b), day (c), hour (d), minute (e), second (f), as UploadLog reads it
// from log lines.
package com.yy.a;

public class a_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;

    /** Compares with another time: negative if this one is earlier, 0 if equal, positive if later. */
    public int a(a_2 other) {
        int[] mine = {a, b, c, d, e, f};
        int[] theirs = {other.a, other.b, other.c, other.d, other.e, other.f};
        for (int i = 0; i < mine.length; i++) {
            if (mine[i] != theirs[i]) {
                return mine[i] < theirs[i] ? -1 : 1;
            }
        }
        return 0;
    }
}
