/*
 * Reads attributes from a TypedArray only when the XML element being parsed declares them in the
 * android namespace, otherwise returning a default, and resolves color attributes into
 * ComplexColor values.
 */
package com.alrino.blinklibrary.api;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public class TypedArrayUtils {

    /**
     * The parser check matters because a TypedArray can hold a theme or style value for an
     * attribute the element never wrote.
     */
    public static int getNamedInt(TypedArray a, XmlPullParser parser, String attrName, int resId, int defaultValue) {
        if (!hasAttribute(parser, attrName)) {
            return defaultValue;
        } else {
            return a.getInt(resId, defaultValue);
        }
    }

    public static String getNamedString(
            TypedArray a, XmlPullParser parser, String attrName, int resId) {
        if (!hasAttribute(parser, attrName)) {
            return null;
        } else {
            return a.getString(resId);
        }
    }

    public static boolean hasAttribute(XmlPullParser parser, String attrName) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }


    /**
     * Without a theme, attributes come from the resources alone with no theme or style values;
     * with one, no default style attribute or resource is applied.
     */
    public static TypedArray obtainStyledAttributes(
            Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }


    public static ComplexColor inflateComplexColor(
            TypedArray a,
            XmlPullParser xmlParser,
            Resources.Theme theme,
            String attrName,
            int resourceId,
            int defaultColor) {

        if (TypedArrayUtils.hasAttribute(xmlParser, attrName)) {
            final TypedValue value = new TypedValue();
            a.getValue(resourceId, value);
            final int type = value.type;
            // A literal color such as "#FF0000" is stored as a color int and wrapped directly.
            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return new ComplexColor(null, null, value.data);
            } else {
                final Resources res = a.getResources();
                // Anything else is read as a resource id, 0 when there is none, and inflated
                // through ComplexColor.inflate.
                final int id = a.getResourceId(resourceId, 0);
                ComplexColor complexColor = null;

                try {
                    complexColor = ComplexColor.inflate(res, id, theme);
                } catch (Exception e) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                }

                if (complexColor != null) {
                    return complexColor;
                }
            }
        }

        // Reached when the attribute is absent, inflation throws, or it returns null.
        return new ComplexColor(null, null, defaultColor);
    }
}
