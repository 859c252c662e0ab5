/*
 * Turns an action object into a point given by two required coordinates. When clicked, it opens a
 * geo uri for that point through the system, and the host listener is never called. The optional
 * name is used only for the spoken description.
 */
package com.evdedex.lp_structured_content.data.model.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdedex.lp_structured_content.data.parsers.ElementType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens its place in a maps app.
 */
public class NavigateAction extends BaseAction {
    private final String mName;
    private final double mLa;
    private final double mLo;

    public NavigateAction(JSONObject actionObj) throws JSONException {
        super(actionObj);
        mName = actionObj.optString(ElementType.NAME);
        // getDouble throws JSONException when a coordinate is missing or not a number, so both are
        // required.
        mLa = actionObj.getDouble(ElementType.LA);
        mLo = actionObj.getDouble(ElementType.LO);
    }

    public String getName() {
        return mName;
    }

    public double getLa() {
        return mLa;
    }

    public double getLo() {
        return mLo;
    }

    @Override
    public SCActionClickListener getOnClickListener(Context context, String brandId) {
        return listener -> {
            // The point is written twice, as the geo position and as the query. With la 1.5 and lo
            // 2.25 the uri is "geo:1.5,2.25?q=1.5,2.25".
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + mLa + "," + mLo + "?q=" + mLa + "," + mLo));
            // The context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        };
    }

    @Override
    public String getAccessibilityDescription() {
        // With an empty name the coordinates are read instead, for example "1.5 2.25, navigate".
        return (mName.isEmpty() ? mLa + " " + mLo : mName) + ", navigate";
    }

    @Override
    public String toString() {
        return "NavigateAction{name=" + mName + ", la=" + mLa + ", lo=" + mLo + "}";
    }
}
