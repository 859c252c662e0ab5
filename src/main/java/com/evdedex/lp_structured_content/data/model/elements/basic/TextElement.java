/*
 * Parses a text node into its required text, an optional tooltip, a right-to-left flag and a
 * style. It extends SimpleElement rather than ActionableElement, so a text never carries click
 * actions.
 */
package com.evdedex.lp_structured_content.data.model.elements.basic;

import com.evdedex.lp_structured_content.data.model.elements.SimpleElement;
import com.evdedex.lp_structured_content.data.parsers.ElementType;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONException;
import org.json.JSONObject;

public class TextElement extends SimpleElement {
    private final String mText;
    private final String mTooltip;
    private final boolean mRtl;
    private final ElementStyle mStyle;

    public TextElement(JSONObject textObj) throws JSONException {
        super(textObj);
        // getString throws JSONException when "text" is missing, so a text element always has one.
        mText = textObj.getString(ElementType.TEXT);
        mTooltip = textObj.optString(ElementType.TOOLTIP);
        // Right-to-left only when the node says so; a missing or non-boolean "rtl" counts as
        // false.
        mRtl = textObj.optBoolean(ElementType.RTL, false);
        mStyle = new ElementStyle(textObj.optJSONObject(ElementType.STYLE));
    }

    public String getText() {
        return mText;
    }

    public String getTooltip() {
        return mTooltip;
    }

    /**
     * ViewBuilderVisitor forces the right-to-left text direction only when this is true, and
     * otherwise leaves the view's default.
     */
    public boolean isRtl() {
        return mRtl;
    }

    public ElementStyle getStyle() {
        return mStyle;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "TextElement{text=" + mText + "}\n";
    }
}
