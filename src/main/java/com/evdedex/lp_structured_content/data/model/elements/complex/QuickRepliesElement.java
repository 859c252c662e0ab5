/*
 * Parses quick replies from the "replies" array instead of the usual elements array, and stores
 * how many go in a row. ViewBuilderVisitor splits the replies into rows of that size.
 */
package com.evdedex.lp_structured_content.data.model.elements.complex;

import com.evdedex.lp_structured_content.data.parsers.ElementType;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Quick replies: the buttons in "replies", shown in rows of "itemsPerRow" (all in one row when
 * absent).
 */
public class QuickRepliesElement extends ComplexElement {
    private final int mItemsPerRow;

    public QuickRepliesElement(JSONObject quickRepliesObj) throws JSONException {
        super(quickRepliesObj, ElementType.REPLIES);
        // The default counts only the replies that parsed, since ComplexElement has filled
        // mElementList by now. With 5 replies and itemsPerRow 2 the rows hold 2, 2 and 1; with the
        // key absent, all 5 share one row.
        mItemsPerRow = quickRepliesObj.optInt(ElementType.ITEMS_PER_ROW, mElementList.size());
    }

    public int getItemsPerRow() {
        return mItemsPerRow;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "QuickRepliesElement{itemsPerRow=" + mItemsPerRow + ", replies=" + mElementList + "}\n";
    }
}
