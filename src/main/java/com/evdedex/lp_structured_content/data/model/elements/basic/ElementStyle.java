/*
 * Collects optional styling from a JSON style object: bold, italic, text, background and border
 * colors, border radius and size. Each key is read in its own try block, so a missing or mistyped
 * key keeps its default without stopping the rest. A null object leaves every field at its
 * default. Colors and radius stay null when unset, so callers must handle null from those getters.
 */
package com.evdedex.lp_structured_content.data.model.elements.basic;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.data.parsers.ElementType;
import com.evdedex.lp_structured_content.utils.LpColorParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible to hold all the styling attributes that have the potential to appear in
 * an element.
 */
public class ElementStyle {
    private boolean mBold = false;
    private boolean mItalic = false;
    @ColorInt
    private Integer mTextColor = null;
    @ColorInt
    private Integer mBackgroundColor;
    @ColorInt
    private Integer mBorderColor;
    private ElementSize mSize;
    private Integer mBorderRadius;

    public ElementStyle(JSONObject jsonStyle) {
        // Defaults are applied first, so any key skipped below keeps a known value.
        setDefaultValues();
        if(jsonStyle != null) {
            mBold = jsonStyle.optBoolean(ElementType.BOLD, false);
            mItalic = jsonStyle.optBoolean(ElementType.ITALIC, false);

            // getString throws when the key is absent, and the catch leaves the color null.
            try {
                String textColor = jsonStyle.getString(ElementType.COLOR);
                mTextColor = LpColorParseUtils.parseColor(textColor);
            } catch (JSONException ignored) { }

            try{
                String backgroundColor = jsonStyle.getString(ElementType.BACKGROUND_COLOR);
                mBackgroundColor = LpColorParseUtils.parseColor(backgroundColor);
            }catch (JSONException ignored){ }

            try{
                String borderColor = jsonStyle.getString(ElementType.BORDER_COLOR);
                mBorderColor = LpColorParseUtils.parseColor(borderColor);
            }catch (JSONException ignored){ }

            try {
                // getInt also throws when the value cannot be read as an int, which leaves the
                // radius null.
                mBorderRadius = jsonStyle.getInt(ElementType.BORDER_RADIUS);
            } catch (JSONException ignored){ }

            try {
                String size = jsonStyle.getString(ElementType.SIZE);
                // Lowercasing lets "Large" match the constant large. An unknown value such as
                // "huge" throws IllegalArgumentException, and a missing key throws JSONException;
                // both fall back to small.
                mSize = ElementSize.valueOf(size.toLowerCase());
            } catch (IllegalArgumentException | JSONException ignored) {
                mSize = ElementSize.small;
            }
        }
    }

    protected void setDefaultValues() {
        mBold = false;
        mItalic = false;
        mBackgroundColor = null;
        mBorderColor = null;
        mSize = ElementSize.small;
        mBorderRadius = null;
    }

    public boolean isBold() {
        return mBold;
    }

    public boolean isItalic() {
        return mItalic;
    }

    @Nullable
    public Integer getTextColor() {
        return mTextColor;
    }

    public ElementSize getSize() {
        return mSize;
    }

    @Nullable
    public Integer getBackgroundColor() {
        return mBackgroundColor;
    }

    @Nullable
    public Integer getBorderColor() {
        return mBorderColor;
    }

    @Nullable
    public Integer getBorderRadius() {
        return mBorderRadius;
    }

    /**
     * Constant names are lower-case so they match the lowercased JSON size value directly.
     */
    public enum ElementSize {
        small, medium, large
    }
}
