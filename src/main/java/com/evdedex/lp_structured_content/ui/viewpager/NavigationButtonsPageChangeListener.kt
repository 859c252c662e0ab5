package com.evdedex.lp_structured_content.ui.viewpager

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evdedex.lp_structured_content.R
import com.evdedex.lp_structured_content.ui.utils.children
import java.lang.ref.WeakReference

/**
 * Announces the selected carousel card (its position, the card count and its description)
 * through a live-region view when the view pager selects a page.
 */
internal class NavigationButtonsPageChangeListener(
    private val viewPagerWeakReference: WeakReference<CustomViewPager>,
    private val liveRegionViewWeakReference: WeakReference<View>
) : ViewPager.SimpleOnPageChangeListener() {

    /**
     * Holds both views weakly, so this listener never keeps the pager or the live region alive.
     */
    constructor(viewPager: CustomViewPager, liveRegionView: View) :
            this(
                WeakReference(viewPager), WeakReference(liveRegionView)
            )

    override fun onPageSelected(position: Int) {
        // Nothing is announced once the pager has been collected or has no adapter.
        val viewPager = viewPagerWeakReference.get() ?: return
        val adapter = viewPager.adapter ?: return
        val itemCount: Int = adapter.count
        // Triggering the announcement via the invisible live-region view, posted to run after
        // the page change has been handled. The pager holds only the pages near the current one,
        // so the card is the child that its adapter tagged with its position.
        val currentView: View = viewPager.children.firstOrNull { it.tag == position } ?: return
        currentView.post {
            // The live region may be collected before the posted block runs; then nothing is
            // announced.
            val liveRegionView = liveRegionViewWeakReference.get() ?: return@post
            val existingContentDescription: CharSequence =
                currentView.contentDescription ?: ""
            // The position is zero-based, so the first of 5 cards is announced as 1 of 5.
            val announcement: String =
                currentView.resources.getString(
                    R.string.lp_carousel_card_order_announcement,
                    position + 1,
                    itemCount,
                    existingContentDescription
                )
            // Clearing and then updating the 'contentDescription' so the live region
            // announces the new text.
            liveRegionView.contentDescription = ""
            liveRegionView.contentDescription = announcement
        }
    }
}
