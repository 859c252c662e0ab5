/*
 * Abstract base that every parsed element extends. The JSON constructor reads the "type" key,
 * hands it to the string constructor, and then records the blocking flag from
 * BlockingElementsUtils. Four public border flags start true and are set together through
 * setAllowedBorders. The parent link is only ever set from outside. Subclasses supply toString and
 * the visitor's accept.
 */
package com.evdedex.lp_structured_content.data.model.elements;

import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.data.parsers.ElementType;
import com.evdedex.lp_structured_content.data.visitor.Visitable;
import com.evdedex.lp_structured_content.ui.utils.BlockingElementsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the root element for all elements
 */
public abstract class BaseElement implements Visitable {
    /**
     * Holds the raw type value, which LayoutElement compares with "vertical" to choose its
     * orientation.
     */
    protected final String mType;
    public boolean mAllowBorderBottom = true;
    public boolean mAllowBorderLeft = true;
    public boolean mAllowBorderTop = true;
    public boolean mAllowBorderRight = true;
    private BaseElement parentElement;
    /**
     * This is boxed so it stays null for elements made with the type-string constructor, because
     * only the JSON constructor assigns it.
     */
    private Boolean blockSCWhenNotLastMsg;

    public BaseElement(String type) {
        mType = type;
    }

    public BaseElement(JSONObject rootObject) throws JSONException {
        // getString throws JSONException when "type" is missing, so construction fails instead of
        // leaving mType null.
        this(rootObject.getString(ElementType.TYPE));
        this.blockSCWhenNotLastMsg = BlockingElementsUtils.shouldBeBlocked(rootObject);
    }

    @Override
    public abstract String toString();

    public String getType() {
        return mType;
    }

    /**
     * Set all allow border.
     */
    public void setAllowedBorders(boolean allowBorderBottom, boolean allowBorderLeft, boolean allowBorderTop, boolean allowBorderRight) {
        mAllowBorderBottom = allowBorderBottom;
        mAllowBorderLeft = allowBorderLeft;
        mAllowBorderTop = allowBorderTop;
        mAllowBorderRight = allowBorderRight;
    }

    @Nullable
    public BaseElement getParentElement() {
        return parentElement;
    }

    /**
     * No constructor sets this, so getParentElement returns null until a caller links the element
     * into a tree.
     */
    public void setParentElement(BaseElement parentElement) {
        this.parentElement = parentElement;
    }

    @Nullable
    public Boolean shouldBlockSCWhenNotLastMsg() {
        return this.blockSCWhenNotLastMsg;
    }
}
