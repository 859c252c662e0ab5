/*
 * A complex element whose cards come from ComplexElement's one-argument constructor, which parses
 * the default elements array. Only the padding is read here.
 */
package com.evdedex.lp_structured_content.data.model.elements.complex;

import com.evdedex.lp_structured_content.data.parsers.ElementType;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A carousel: one card a page, "padding" between the cards.
 */
public class CarouselElement extends ComplexElement {
    private final int mPadding;

    public CarouselElement(JSONObject carouselObj) throws JSONException {
        super(carouselObj);
        // With no "padding" the value is 0. ViewBuilderVisitor converts it from dp into the
        // pager's page margin, so 8 gives 22 px at a density of 2.75.
        mPadding = carouselObj.optInt(ElementType.PADDING, 0);
    }

    public int getPadding() {
        return mPadding;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "CarouselElement{padding=" + mPadding + ", elements=" + mElementList + "}\n";
    }
}
