/*
 * Decides whether carousel navigation buttons show by combining a configured appearance mode with
 * the device's accessibility state.
 */
package com.evdedex.lp_structured_content.ui.utils

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.core.content.getSystemService
import com.evdedex.lp_structured_content.R

internal const val APPEARANCE_NEVER = 0

internal const val APPEARANCE_ACCESSIBILITY = 1

internal const val APPEARANCE_ALWAYS = 2

/**
 * && binds before ||: mode 2 always gives true, mode 1 only with accessibility on, and mode 0 or
 * any other value gives false.
 */
internal fun shouldShowNavigationButtons(
    visibility: Int,
    isAccessibilityEnabled: Boolean
): Boolean = visibility == APPEARANCE_ACCESSIBILITY && isAccessibilityEnabled || visibility == APPEARANCE_ALWAYS


internal fun Context.shouldShowNavigationButtons(): Boolean {
    val visibility = resources.getInteger(R.integer.lp_sc_carousel_navigation_buttons_appearance)
    // Counts as enabled only when touch exploration is also on; a missing service yields false.
    val isAccessibilityEnabled = getSystemService<AccessibilityManager>()
        ?.let { it.isEnabled && it.isTouchExplorationEnabled } ?: false

    return shouldShowNavigationButtons(visibility, isAccessibilityEnabled)
}
