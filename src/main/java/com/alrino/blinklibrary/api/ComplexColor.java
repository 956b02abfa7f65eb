/*
 * Holds a colour resource resolved into shader, state list and default colour; inflate reads the
 * resource through ComplexColorCompat and, for stateful resources, parses it again as a
 * ColorStateList.
 */
package com.alrino.blinklibrary.api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;

import androidx.core.content.res.ComplexColorCompat;

/**
 * A colour that is a plain value, a state list or a gradient shader.
 */
public class ComplexColor {
    public final Shader shader;
    public final ColorStateList colorStateList;
    public final int color;

    public ComplexColor(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    /**
     * Reads a colour state list or gradient resource.
     */
    public static ComplexColor inflate(Resources resources, int resId, Resources.Theme theme) throws Exception {
        ComplexColorCompat compat = ComplexColorCompat.inflate(resources, resId, theme);
        // Non-stateful resources leave colorStateList null, so callers fall back on shader or
        // color; parse errors propagate as Exception.
        ColorStateList states = compat.isStateful()
                ? ColorStateList.createFromXml(resources, resources.getXml(resId), theme) : null;
        return new ComplexColor(compat.getShader(), states, compat.getColor());
    }
}
