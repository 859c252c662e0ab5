package com.evdedex.lp_structured_content.ui

import com.evdedex.lp_structured_content.data.model.actions.BaseAction

/**
 * Implemented by the host: receives what only it can do, a PublishTextAction (send its text and
 * metadata) or a DatePickerAction (show the picker).
 */
fun interface OnSCActionClickListener {
    fun onClick(action: BaseAction)
}
