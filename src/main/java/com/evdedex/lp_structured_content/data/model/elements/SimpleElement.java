package com.evdedex.lp_structured_content.data.model.elements;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The root of every element that a structured content JSON node becomes.
 */
public abstract class SimpleElement extends BaseElement {
    public SimpleElement(String type) {
        super(type);
    }

    public SimpleElement(JSONObject rootObject) throws JSONException {
        super(rootObject);
    }
}
