/*
 * Container element for a layout object. Orientation comes from the type: exactly "vertical" is
 * vertical and anything else is not. The constructor then reads an optional border string, a
 * horizontal border-line flag and a percentages array. calculatePercentages pads or stretches the
 * array so the children share 100 percent. Any exception in these optional reads is logged and
 * caught, which leaves defaults or a partly filled list. accept dispatches the element to the
 * visitor.
 */
package com.evdedex.lp_structured_content.data.model.elements.complex;

import com.evdedex.lp_structured_content.data.model.elements.BaseElement;
import com.evdedex.lp_structured_content.data.parsers.ElementType;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;
import com.evdedex.lp_structured_content.logger.SCLogHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for holding layout object.
 * This holds all the information inside layout JSON object
 */
public class LayoutElement extends ComplexElement {
    private static final String TAG = "LayoutElement";
    private boolean mVerticalOrientation;
    /**
     * Stays empty when the JSON has no "border" key.
     */
    private String verticalBorder = "";
    /**
     * Defaults to true, so the line is kept unless the JSON sets borderLine to false.
     */
    private boolean hasBoarderLine = true;
    /**
     * Stays empty when "percentages" is absent; otherwise it is built to one entry per child where
     * the counts allow.
     */
    private List<Integer> percentages = new ArrayList<>();

    public LayoutElement(String type, boolean verticalOrientation) {
        super(type);
        mVerticalOrientation = verticalOrientation;
    }

    public LayoutElement(JSONObject linearLayoutObj) throws JSONException {
        // calculatePercentages compares against mElementList, so it depends on the list state the
        // superclass constructor leaves.
        super(linearLayoutObj);
        mVerticalOrientation = mType.equals(ElementType.VERTICAL);
        try {
            if (linearLayoutObj.has(ElementType.VERTICAL_BORDER)) {
                verticalBorder = linearLayoutObj.getString(ElementType.VERTICAL_BORDER);
            }
            if (linearLayoutObj.has(ElementType.HORIZONTAL_BORDER_LINE)) {
                hasBoarderLine = linearLayoutObj.getBoolean(ElementType.HORIZONTAL_BORDER_LINE);
            }
            if (linearLayoutObj.has(ElementType.PERCENTAGES)) {
                calculatePercentages(linearLayoutObj);
            }
        } catch (Exception e) {
            SCLogHandler.INSTANCE.e(TAG, "Failed to parse layout element " + e);
        }
    }

    private void calculatePercentages(JSONObject linearLayoutObj) throws JSONException {
        int totalPercentage = 0;
        JSONArray percents = linearLayoutObj.getJSONArray(ElementType.PERCENTAGES);
        if (percents.length() > 0) {
            for (int i = 0; i < percents.length(); i++) {
                // Unboxing needs an Integer, so a value such as 33.5 arrives as a Double and
                // throws.
                int currentPercentage = (int) percents.get(i);
                percentages.add(currentPercentage);
                totalPercentage = totalPercentage + currentPercentage;
            }
            // Children without a percentage split the remainder by integer division. For example,
            // [50] with 3 children gives 50/2 = 25 each, making [50,25,25]. With [10] and 4
            // children the result is [10,30,30,30]. With [0] and 4 children each gets 33, totaling
            // 99. When there are more percentages than children, the count is negative and nothing
            // is added.
            if (totalPercentage < 100 && mElementList.size() != percentages.size()) {
                int remainingPercentage = 100 - totalPercentage;
                int totalElementsWithoutPercentage = mElementList.size() - percentages.size();
                for (int i = 0; i < totalElementsWithoutPercentage; i++) {
                    percentages.add(remainingPercentage / totalElementsWithoutPercentage);
                }
            } else if (totalPercentage < 100) {
                // No elements without percentages. add the remaining to last element
                int remainingPercentage = 100 - totalPercentage;
                // When counts are equal, the last entry absorbs the rest: [30,30] becomes [30,70].
                // Totals of 100 or more are left unchanged.
                int lastElementPercentage = percentages.get(percentages.size() - 1);
                percentages.set(percentages.size() - 1, (lastElementPercentage + remainingPercentage));
            }
        }
    }

    public boolean isVerticalOrientation() {
        return mVerticalOrientation;
    }

    public String getVerticalBorder() {
        return verticalBorder;
    }

    public boolean hasBoarderLine() {
        return hasBoarderLine;
    }

    /**
     * Returns the live list held by this element.
     */
    public List<Integer> getPercentages() {
        return percentages;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // Only the child elements are printed; orientation, border and percentages are not
        // included.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName() + "{\n");
        sb.append("Elements[\n");
        if (mElementList != null) {
            for (BaseElement baseElement : mElementList) {
                sb.append(baseElement.toString());
            }
        }
        sb.append("]\n");
        sb.append("}\n");
        return sb.toString();
    }

}
