/*
 * Element-model helpers for inherited blocking and for checking which kinds of action an element
 * carries.
 */
package com.evdedex.lp_structured_content.ui.utils

import com.evdedex.lp_structured_content.data.model.actions.DatePickerAction
import com.evdedex.lp_structured_content.data.model.actions.PublishTextAction
import com.evdedex.lp_structured_content.data.model.elements.ActionableElement
import com.evdedex.lp_structured_content.data.model.elements.BaseElement

@JvmName("shouldBeBlocked")
internal fun BaseElement.shouldBeBlocked(): Boolean? {
    // The element's own setting wins; only null defers to the parent, recursively, so the result
    // is null only when no ancestor supplies a value.
    var shouldBeBlocked: Boolean? = shouldBlockSCWhenNotLastMsg()
    if (shouldBeBlocked == null) {
        shouldBeBlocked = parentElement?.shouldBeBlocked()
    }
    return shouldBeBlocked
}

@JvmName("containOnlyPublishActions")
internal fun ActionableElement.containOnlyPublishActions(): Boolean {
    // Null actions give false, but an empty list gives true.
    return actions?.all { it is PublishTextAction || it is DatePickerAction } ?: false
}
