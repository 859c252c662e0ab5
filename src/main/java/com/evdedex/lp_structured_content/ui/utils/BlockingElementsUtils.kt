/*
 * Decides from raw JSON whether structured content should be blocked by checking a node and,
 * recursively, its children.
 */
@file:JvmName("BlockingElementsUtils")

package com.evdedex.lp_structured_content.ui.utils

import org.json.JSONObject

internal fun JSONObject.shouldBeBlockedOnNodeLevel(): Boolean {
    // Null (no "customSettings") counts as false; a missing flag inside it already reads false
    // through optBoolean.
    if (shouldBeBlocked() ?: false) {
        return true
    }
    else if (this.has("elements")) {
        // The sequence is lazy, so the search stops at the first child subtree that needs
        // blocking.
        return this.getJSONArray("elements")
            .onEachIndex { array, it -> array.getJSONObject(it) }
            .map { it.shouldBeBlockedOnNodeLevel() }
            .firstOrNull { it }
            ?: false
    }
    else {
        return false
    }
}

@JvmName("shouldBeBlocked")
internal fun JSONObject.shouldBeBlocked(): Boolean? = optJSONObject("customSettings")?.optBoolean("blockSCWhenNotLastMsg")

@JvmName("shouldBlockTextInput")
internal fun JSONObject.shouldBlockTextInput(): Boolean? = optJSONObject("customContainerSettings")?.optBoolean("blockTextInput")
