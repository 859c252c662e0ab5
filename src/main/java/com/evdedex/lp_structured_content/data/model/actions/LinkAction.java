/*
 * Turns an action object into a link that, when clicked, opens its uri through the system. The uri
 * is required while the name is optional, and the name only matters for the spoken description.
 */
package com.evdedex.lp_structured_content.data.model.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdedex.lp_structured_content.data.parsers.ElementType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens its uri.
 */
public class LinkAction extends BaseAction {
    private final String mName;
    private final String mUri;

    public LinkAction(JSONObject actionObj) throws JSONException {
        super(actionObj);
        mName = actionObj.optString(ElementType.NAME);
        // getString throws JSONException when "uri" is missing, so such an action fails to build.
        mUri = actionObj.getString(ElementType.URI);
    }

    public String getName() {
        return mName;
    }

    public String getUri() {
        return mUri;
    }

    @Override
    public SCActionClickListener getOnClickListener(Context context, String brandId) {
        // The host listener is never called; the view intent goes straight to the given context.
        return listener -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUri));
            // The context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        };
    }

    @Override
    public String getAccessibilityDescription() {
        // An empty name falls back to the uri; with the name "Shop" the description is "Shop,
        // link".
        return (mName.isEmpty() ? mUri : mName) + ", link";
    }

    @Override
    public String toString() {
        return "LinkAction{name=" + mName + ", uri=" + mUri + "}";
    }
}
