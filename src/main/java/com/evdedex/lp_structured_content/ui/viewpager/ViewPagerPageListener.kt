/*
 * Relays each view pager scroll callback, with its values unchanged, to the optional container
 * operations; when those operations are null, only the base listener runs.
 */
package com.evdedex.lp_structured_content.ui.viewpager

import androidx.viewpager.widget.ViewPager
import com.evdedex.lp_structured_content.ui.visitor.StructuredContentContainerOperations

internal class ViewPagerPageListener(private val mStructuredContentContainerOperations:
                                     StructuredContentContainerOperations?) :
    ViewPager.SimpleOnPageChangeListener() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Position is the leftmost shown page and positionOffset runs from 0 toward 1, so 2 and
        // 0.5 mean halfway from page 2 to page 3.
        mStructuredContentContainerOperations?.onCarouselScrolled(
                position, positionOffset, positionOffsetPixels)

    }

    companion object {
        private const val TAG = "ViewPagerPageListener"
    }


}
