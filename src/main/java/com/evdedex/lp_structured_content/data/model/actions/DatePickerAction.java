/*
 * Carries a date picker's settings from an action object and, when clicked, hands itself to the
 * host listener without doing anything on the device. Every field is read with an opt call, so
 * none is required and a missing one never fails the constructor.
 */
package com.evdedex.lp_structured_content.data.model.actions;

import android.content.Context;

import com.evdedex.lp_structured_content.data.parsers.ElementType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A "datePicker" or "scheduleSlotList" action: handed to the host, which shows the picker.
 * The dates are as the JSON gives them (epoch seconds in the examples); 0 when absent.
 */
public class DatePickerAction extends BaseAction {
    private final String mClassName;
    private final String mTitle;
    private final long mMinDate;
    private final long mMaxDate;
    private final String mDateFormat;

    public DatePickerAction(JSONObject actionObj) throws JSONException {
        super(actionObj);
        // optString gives an empty string for a missing key, so the class and title are never
        // null.
        mClassName = actionObj.optString(ElementType.CLASS);
        mTitle = actionObj.optString(ElementType.TITLE);
        mMinDate = actionObj.optLong(ElementType.MIN_DATE);
        mMaxDate = actionObj.optLong(ElementType.MAX_DATE);
        mDateFormat = actionObj.optString(ElementType.DATE_FORMAT);
    }

    public String getClassName() {
        return mClassName;
    }

    public String getTitle() {
        return mTitle;
    }

    public long getMinDate() {
        return mMinDate;
    }

    public long getMaxDate() {
        return mMaxDate;
    }

    public String getDateFormat() {
        return mDateFormat;
    }

    /**
     * The context and brandId go unused; with a null listener the click does nothing.
     */
    @Override
    public SCActionClickListener getOnClickListener(Context context, String brandId) {
        return listener -> {
            if (listener != null) {
                listener.onClick(this);
            }
        };
    }

    @Override
    public String getAccessibilityDescription() {
        // For a title of "Pick a day" the description is "Pick a day, date picker".
        return mTitle + ", date picker";
    }

    @Override
    public String toString() {
        return "DatePickerAction{type=" + mType + ", class=" + mClassName + ", title=" + mTitle
                + ", minDate=" + mMinDate + ", maxDate=" + mMaxDate + ", dateFormat=" + mDateFormat + "}";
    }
}
