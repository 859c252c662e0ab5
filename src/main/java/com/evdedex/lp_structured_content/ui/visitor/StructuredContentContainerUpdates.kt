package com.evdedex.lp_structured_content.ui.visitor

/**
 * Changes that the built views ask of the container.
 */
internal interface StructuredContentContainerUpdates {
    fun onChangeContainerSize(percent: Float)
}
