package com.evdedex.lp_structured_content.data.model.actions;

import android.content.Context;

import com.evdedex.lp_structured_content.data.model.elements.BaseElement;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the root element for all actions
 */
public abstract class BaseAction extends BaseElement {
    /**
     * The "type" key is required: without it the superclass constructor throws JSONException
     * before any action fields are read.
     */
    public BaseAction(JSONObject actionObj) throws JSONException {
        super(actionObj);
    }

    /**
     * Each action should know how to handle its own click event.
     *
     * @return callback for click event on this action
     */
    public abstract SCActionClickListener getOnClickListener(Context context, String brandId);

    /**
     *
     * @return accessibility description for this action
     */
    public abstract String getAccessibilityDescription();

    /**
     * Actions are run by their element's click, never visited.
     */
    @Override
    public void accept(ElementVisitor visitor) {
    }
}
