/*
 * Parses a button node into a required title, an optional tooltip and a style, and gets its
 * actions from ActionableElement. accept calls the ButtonElement overload of the visitor.
 */
package com.evdedex.lp_structured_content.data.model.elements.basic;

import com.evdedex.lp_structured_content.data.model.elements.ActionableElement;
import com.evdedex.lp_structured_content.data.parsers.ElementType;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonElement extends ActionableElement {
    private final String mTitle;
    private final String mTooltip;
    private final ElementStyle mStyle;

    public ButtonElement(JSONObject buttonObj) throws JSONException {
        super(buttonObj);
        // getString throws JSONException when "title" is missing, so a button always has a title.
        mTitle = buttonObj.getString(ElementType.TITLE);
        mTooltip = buttonObj.optString(ElementType.TOOLTIP);
        // A missing style object passes null to ElementStyle.
        mStyle = new ElementStyle(buttonObj.optJSONObject(ElementType.STYLE));
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTooltip() {
        return mTooltip;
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
        // The trailing newline puts each element of a printed list on its own line.
        return "ButtonElement{title=" + mTitle + ", actions=" + getActions() + "}\n";
    }
}
