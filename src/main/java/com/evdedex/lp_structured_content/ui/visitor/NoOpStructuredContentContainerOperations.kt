/*
 * Answers every container callback by doing nothing, so loads, carousel scrolls and image requests
 * are ignored and no image is ever loaded.
 */
package com.evdedex.lp_structured_content.ui.visitor

import android.widget.ImageView

internal class NoOpStructuredContentContainerOperations: StructuredContentContainerOperations {
    override fun onStructuredContentLoaded() {
    }

    override fun onQuickRepliesLoaded() {
    }

    override fun onCarouselScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun startImageLoading(imageView: ImageView, imageUrl: String) {
    }

}
