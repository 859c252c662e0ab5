package com.evdedex.lp_structured_content.data.model.elements.complex;

import com.evdedex.lp_structured_content.data.model.elements.BaseElement;
import com.evdedex.lp_structured_content.data.model.elements.SimpleElement;
import com.evdedex.lp_structured_content.data.parsers.ElementParser;
import com.evdedex.lp_structured_content.data.parsers.ElementType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An element holding child elements. The children are parsed here, in the constructor, so
 * subclasses can read mElementList in theirs.
 */
public abstract class ComplexElement extends SimpleElement {
    protected List<BaseElement> mElementList = new ArrayList<>();

    public ComplexElement(String type) {
        super(type);
    }

    public ComplexElement(JSONObject rootObject) throws JSONException {
        this(rootObject, ElementType.ELEMENTS);
    }

    /**
     * Children of an unknown type, or that fail to parse, are left out.
     */
    protected ComplexElement(JSONObject rootObject, String elementsKey) throws JSONException {
        super(rootObject);
        JSONArray elements = rootObject.getJSONArray(elementsKey);
        for (int i = 0; i < elements.length(); i++) {
            SimpleElement element = ElementParser.Companion.parse(elements.getJSONObject(i));
            if (element != null) {
                element.setParentElement(this);
                mElementList.add(element);
            }
        }
    }

    public List<BaseElement> getElementList() {
        return mElementList;
    }
}
