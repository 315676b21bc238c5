package android.support.v7.a;

/**
 * Stand-in for the obfuscated AppCompat resource ids that android.support.v7.b.a.a_2 names: the
 * ColorStateListItem styleable and the alpha attribute. This build has no app:alpha attribute, so
 * its id and its styleable slot stand for android:alpha.
 */
public final class a_2 {
    public static final class a_3 {
        public static final int alpha = android.R.attr.alpha;
    }

    public static final class j {
        public static final int[] ColorStateListItem = {android.R.attr.color, android.R.attr.alpha};
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_alpha = 1;
    }
}
