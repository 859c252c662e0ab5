/*
 * Gives the pager a height taken from its content rather than from the parent.
 */
package com.evdedex.lp_structured_content.ui.viewpager

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.evdedex.lp_structured_content.ui.utils.children

/**
 * A ViewPager as tall as the tallest page that it holds.
 */
internal class CustomViewPager(context: Context) : ViewPager(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // Each attached page is measured at the pager's width with unlimited height, and the
        // largest result becomes an exact height. These are only the pages the adapter has
        // instantiated, and with none the pager is 0 tall.
        val height = children.maxOfOrNull { it.measure(widthMeasureSpec, unspecified); it.measuredHeight } ?: 0
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
