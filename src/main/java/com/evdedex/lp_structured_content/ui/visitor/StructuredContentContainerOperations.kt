package com.evdedex.lp_structured_content.ui.visitor

import android.widget.ImageView

/**
 * Operations that structured content views call on the container showing them.
 */
interface StructuredContentContainerOperations {

    /**
     * Called when the structured content has been loaded.
     */
    fun onStructuredContentLoaded()

    /*
     * Called when the quick replies have been loaded.
     */
    fun onQuickRepliesLoaded()

    /**
     * Called when the structured content carousel is scrolled.
     */
    fun onCarouselScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    /**
     * Asks the container to load the image at [imageUrl] into [imageView].
     */
    fun startImageLoading(imageView: ImageView, imageUrl: String)
}
