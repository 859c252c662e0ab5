/*
 * Holds text that the host is to send, with the metadata of the click block it came from. When
 * clicked, it passes itself to the host listener and does nothing on its own.
 */
package com.evdedex.lp_structured_content.data.model.actions;

import android.content.Context;

import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.data.parsers.ElementType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands its text and metadata to the host, which sends them.
 */
public class PublishTextAction extends BaseAction {
    private final String mText;
    @Nullable
    private final JSONArray mMetadata;

    public PublishTextAction(JSONObject actionObj, @Nullable JSONArray metadata) throws JSONException {
        super(actionObj);
        // getString throws JSONException when "text" is missing, so a publish action needs its
        // text.
        mText = actionObj.getString(ElementType.TEXT);
        mMetadata = metadata;
    }

    public String getText() {
        return mText;
    }

    @Nullable
    public JSONArray getMetadata() {
        return mMetadata;
    }

    @Override
    public SCActionClickListener getOnClickListener(Context context, String brandId) {
        // With a null listener the click does nothing; the context and brandId are not used.
        return listener -> {
            if (listener != null) {
                listener.onClick(this);
            }
        };
    }

    @Override
    public String getAccessibilityDescription() {
        // The text itself is what gets read out, with no suffix added.
        return mText;
    }

    @Override
    public String toString() {
        return "PublishTextAction{text=" + mText + ", metadata=" + mMetadata + "}";
    }
}
