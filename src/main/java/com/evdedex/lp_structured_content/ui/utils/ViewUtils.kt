/*
 * Finds the first focusable view marked important for accessibility, searching the hierarchy
 * depth-first.
 */
package com.evdedex.lp_structured_content.ui.utils

import android.view.View
import android.view.ViewGroup

/**
 * @return first important for accessibility view or null
 */
internal fun View.findFirstAccessibleView(): View? = when {
    importantForAccessibility == View.IMPORTANT_FOR_ACCESSIBILITY_YES
            && isFocusable -> this

    // Children are searched in order, and the search stops at the first non-null match.
    this is ViewGroup -> this.children
        .map { it.findFirstAccessibleView() }
        .firstOrNull { it != null }

    else -> null
}

internal val ViewGroup.children: Sequence<View> get() = sequence {
    repeat (childCount) { index ->
        yield(getChildAt(index))
    }
}
