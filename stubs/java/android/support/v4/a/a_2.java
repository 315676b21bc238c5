package android.support.v4.a;

/**
 * Stand-in for the obfuscated support-library colour helper that android.support.v7.b.a.a_2
 * calls: b(color, alpha) gives color with its alpha byte replaced.
 */
public final class a_2 {
    public static int b(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
