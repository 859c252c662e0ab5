/*
 * Parses an image node into a required url and an optional tooltip, with actions from
 * ActionableElement. The image itself is not fetched here; the visitor hands the url to the host's
 * image loading.
 */
package com.evdedex.lp_structured_content.data.model.elements.basic;

import com.evdedex.lp_structured_content.data.model.elements.ActionableElement;
import com.evdedex.lp_structured_content.data.parsers.ElementType;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageElement extends ActionableElement {
    private final String mUrl;
    private final String mTooltip;

    public ImageElement(JSONObject imageObj) throws JSONException {
        super(imageObj);
        // getString throws JSONException when "url" is missing, so an image cannot be built
        // without one.
        mUrl = imageObj.getString(ElementType.URL);
        mTooltip = imageObj.optString(ElementType.TOOLTIP);
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * ViewBuilderVisitor adds this after "image" in the spoken description; an empty tooltip is
     * dropped there.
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
        return "ImageElement{url=" + mUrl + ", actions=" + getActions() + "}\n";
    }
}
