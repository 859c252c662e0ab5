/*
 * Lazy indexed iteration over a JSONArray.
 */
@file:JvmName("JSONUtils")

package com.evdedex.lp_structured_content.ui.utils

import org.json.JSONArray

/**
 * The index range is fixed at call time, and block runs for each element on demand.
 */
internal inline fun <T> JSONArray.onEachIndex(crossinline block: (JSONArray, Int) -> T): Sequence<T> =
    (0 until length()).asSequence().map { block(this, it) }
