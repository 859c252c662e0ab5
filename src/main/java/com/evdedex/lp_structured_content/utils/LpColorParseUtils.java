package com.evdedex.lp_structured_content.utils;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.logger.SCLogHandler;

public class LpColorParseUtils {
    private static final String TAG = "LpColorParseUtils";

    /**
     * @return the colour that android.graphics.Color parses, or null (and a warning) for any other
     * string.
     */
    @Nullable
    @ColorInt
    public static Integer parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException error) {
            SCLogHandler.INSTANCE.w(TAG, "parseColor: unknown color " + color);
            return null;
        }
    }
}
