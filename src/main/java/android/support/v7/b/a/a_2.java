package android.support.v7.b.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Compat ColorStateLists.
 */
final class a_2 {

    /**
     * Creates a ColorStateList from an XML document using given a set of
     * {@link Resources} and a {@link Resources.Theme}.
     *
     * @param r Resources against which the ColorStateList should be inflated.
     * @param parser Parser for the XML document defining the ColorStateList.
     * @param theme Optional theme to apply to the color state list, may be
     *              {@code null}.
     * @return A new color state list.
     */
    public static ColorStateList a(Resources r, XmlPullParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        final AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG &&
                type != XmlPullParser.END_DOCUMENT) {
            // Seek parser to start tag.
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return a(r, parser, attrs, theme);
    }

    /**
     * Creates a new ColorStateList from an XML document given a set of
     * {@link Resources} and a {@link Resources.Theme}.
     *
     * @param r Resources against which the ColorStateList should be inflated.
     * @param parser Parser for the XML document defining the ColorStateList.
     */
    private static ColorStateList a(Resources r, XmlPullParser parser,
            AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        final String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(
                    parser.getPositionDescription() + ": invalid color state list tag " + name);
        }

        return b(r, parser, attrs, theme);
    }

    /**
     * Builds the list from the "item" children of an XML "selector".
     */
    private static ColorStateList b(Resources r, XmlPullParser parser,
            AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        final int innerDepth = parser.getDepth() + 1;

        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[stateSpecList.length];
        int listSize = 0;

        int type;
        int depth;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth
                || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            if (depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }

            final TypedArray array = a(r, theme, attrs, android.support.v7.a.a_2.j.ColorStateListItem);
            // Magenta when the item has no color.
            final int baseColor = array.getColor(
                    android.support.v7.a.a_2.j.ColorStateListItem_android_color, 0xFFFF00FF);

            float alphaMod = 1.0f;
            if (array.hasValue(android.support.v7.a.a_2.j.ColorStateListItem_android_alpha)) {
                alphaMod = array.getFloat(
                        android.support.v7.a.a_2.j.ColorStateListItem_android_alpha, 1.0f);
            } else if (array.hasValue(android.support.v7.a.a_2.j.ColorStateListItem_alpha)) {
                alphaMod = array.getFloat(android.support.v7.a.a_2.j.ColorStateListItem_alpha, 1.0f);
            }
            array.recycle();

            int numAttrs = attrs.getAttributeCount();
            int[] stateSpec = new int[numAttrs];
            int i = 0;
            int j = 0;
            for (; i < numAttrs; i++) {
                final int stateResId = attrs.getAttributeNameResource(i);
                if (stateResId != android.R.attr.color
                        && stateResId != android.R.attr.alpha
                        && stateResId != android.support.v7.a.a_2.a_3.alpha) {
                    final boolean stateSet = attrs.getAttributeBooleanValue(i, false);
                    stateSpec[j++] = stateSet ? stateResId : -stateResId;
                }
            }
            stateSpec = StateSet.trimStateSet(stateSpec, j);

            final int color = a(baseColor, alphaMod);

            if (listSize != 0) {
                int length = stateSpec.length;
            }

            colorList = c.a(colorList, listSize, color);
            stateSpecList = c.a(stateSpecList, listSize, stateSpec);
            listSize++;
        }

        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);

        return new ColorStateList(stateSpecs, colors);
    }

    /**
     * Uses the theme's styled attributes when a theme is given, otherwise the
     * plain attributes of the {@link Resources}.
     */
    private static TypedArray a(Resources res, Resources.Theme theme, AttributeSet set,
            int[] attrs) {
        return theme == null ? res.obtainAttributes(set, attrs)
                : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    private static int a(int color, float alphaMod) {
        final int srcAlpha = Color.alpha(color);
        final int dstAlpha = Math.round(srcAlpha * alphaMod);
        return android.support.v4.a.a_2.b(color, dstAlpha);
    }

}
