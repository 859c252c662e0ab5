/*
 * Parses a map node into two required coordinates and an optional tooltip, with actions from
 * ActionableElement. ViewBuilderVisitor shows the coordinates as text in a placeholder box rather
 * than drawing a map.
 */
package com.evdedex.lp_structured_content.data.model.elements.basic;

import com.evdedex.lp_structured_content.data.model.elements.ActionableElement;
import com.evdedex.lp_structured_content.data.parsers.ElementType;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONException;
import org.json.JSONObject;

public class MapElement extends ActionableElement {
    private final double mLa;
    private final double mLo;
    private final String mTooltip;

    public MapElement(JSONObject mapObj) throws JSONException {
        super(mapObj);
        // getDouble throws JSONException when a coordinate is missing or not numeric, so both are
        // required.
        mLa = mapObj.getDouble(ElementType.LA);
        mLo = mapObj.getDouble(ElementType.LO);
        mTooltip = mapObj.optString(ElementType.TOOLTIP);
    }

    public double getLa() {
        return mLa;
    }

    public double getLo() {
        return mLo;
    }

    /**
     * An empty string when absent; read out after the map label.
     */
    public String getTooltip() {
        return mTooltip;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return "MapElement{la=" + mLa + ", lo=" + mLo + ", actions=" + getActions() + "}\n";
    }
}
