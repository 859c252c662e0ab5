/*
 * Gives element types their optional click actions. After the base constructor has run, it looks
 * for a click object and, if one is there, parses its actions array together with its metadata
 * array through ActionParser.
 */
package com.evdedex.lp_structured_content.data.model.elements;

import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.data.model.actions.BaseAction;
import com.evdedex.lp_structured_content.data.parsers.ActionParser;
import com.evdedex.lp_structured_content.data.parsers.ElementType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An element that may carry a "click" block: its "actions", parsed with the block's "metadata".
 */
public abstract class ActionableElement extends SimpleElement {
    /**
     * Stays null when the element has no click object; ViewBuilderVisitor reads it through
     * orEmpty, so null builds a view with no click.
     */
    @Nullable
    private List<BaseAction> mActions;

    public ActionableElement(JSONObject rootObject) throws JSONException {
        super(rootObject);
        // optJSONObject yields null both when "click" is missing and when it is not an object.
        JSONObject click = rootObject.optJSONObject(ElementType.CLICK);
        if (click != null) {
            mActions = ActionParser.parse(click.optJSONArray(ElementType.ACTIONS), click.optJSONArray(ElementType.METADATA));
        }
    }

    @Nullable
    public List<BaseAction> getActions() {
        return mActions;
    }
}
