package com.evdedex.lp_structured_content.data.parsers;

import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.data.model.actions.BaseAction;
import com.evdedex.lp_structured_content.data.model.actions.DatePickerAction;
import com.evdedex.lp_structured_content.data.model.actions.LinkAction;
import com.evdedex.lp_structured_content.data.model.actions.NavigateAction;
import com.evdedex.lp_structured_content.data.model.actions.PublishTextAction;
import com.evdedex.lp_structured_content.logger.SCLogHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionParser {

    private static final String TAG = "ActionParser";

    /**
     * All the logic regarding Action model, serialize to primary action business objects.
     *
     * @param actions     JSONArray of all the actions that represents an "actions" block
     * @param metadataArr JSONArray of the initial sc object for parsing all metadata in correct action
     */
    @Nullable
    public static List<BaseAction> parse(JSONArray actions, @Nullable JSONArray metadataArr) {
        // Null input returns null, while an empty array returns an empty list.
        if (actions == null) {
            SCLogHandler.INSTANCE.w(TAG, "parse: empty json");
            return null;
        }

        // One malformed entry, such as a non-object item or a missing "type", makes the whole
        // result null instead of dropping just that action.
        try {
            List<BaseAction> actionList = new ArrayList<>();
            for (int i = 0; i < actions.length(); ++i) {
                JSONObject actionObj = actions.getJSONObject(i);
                BaseAction actionToAdd;

                String actionType = actionObj.getString("type");
                switch (actionType) {
                    case ElementType.NAVIGATE:
                        actionToAdd = new NavigateAction(actionObj);
                        break;
                    case ElementType.PUBLISH_TEXT:
                        // Only publishText actions receive the metadata array.
                        actionToAdd = new PublishTextAction(actionObj, metadataArr);
                        break;
                    case ElementType.LINK:
                        actionToAdd = new LinkAction(actionObj);
                        break;
                    case ElementType.DATE_PICKER:
                    // Both the date picker and the slot list types are built as a
                    // DatePickerAction.
                    case ElementType.SCHEDULED_SLOT_LIST:
                        actionToAdd = new DatePickerAction(actionObj);
                        break;
                    default:
                        return null; // !!! in case of un supported action we don't display any actions
                }

                actionList.add(actionToAdd);
            }
            return actionList;
        } catch (JSONException error) {
            SCLogHandler.INSTANCE.w(TAG, "parse: error parsing action. Return null " + error);
            return null;
        }
    }
}
