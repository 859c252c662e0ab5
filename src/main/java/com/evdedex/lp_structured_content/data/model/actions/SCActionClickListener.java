package com.evdedex.lp_structured_content.data.model.actions;

import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.ui.OnSCActionClickListener;

/**
 * An action's own click. What only the host can do is handed to the given listener.
 */
public interface SCActionClickListener {
    void onClick(@Nullable OnSCActionClickListener listener);
}
