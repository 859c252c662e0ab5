/*
 * Turns a parsed element tree into Android views. Each element's accept calls one of the visit
 * overloads here, which creates a view and appends it to the current parent through add. Nested
 * elements go through buildInto, which swaps parent for the duration and restores it, so the view
 * tree follows the element tree under viewGroup. add rewrites the parent's description after every
 * append, so a view must have its own description before it is added. Clickable elements pass
 * through bindClick, which captures whichever listener is current, so quick replies can route
 * their clicks to a listener of their own.
 */
package com.evdedex.lp_structured_content.ui.visitor

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.evdedex.lp_structured_content.R
import com.evdedex.lp_structured_content.data.model.elements.ActionableElement
import com.evdedex.lp_structured_content.data.model.elements.BaseElement
import com.evdedex.lp_structured_content.data.model.elements.basic.ButtonElement
import com.evdedex.lp_structured_content.data.model.elements.basic.ElementStyle
import com.evdedex.lp_structured_content.data.model.elements.basic.ImageElement
import com.evdedex.lp_structured_content.data.model.elements.basic.MapElement
import com.evdedex.lp_structured_content.data.model.elements.basic.TextElement
import com.evdedex.lp_structured_content.data.model.elements.complex.CarouselElement
import com.evdedex.lp_structured_content.data.model.elements.complex.LayoutElement
import com.evdedex.lp_structured_content.data.model.elements.complex.QuickRepliesElement
import com.evdedex.lp_structured_content.data.parsers.ElementType
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor
import com.evdedex.lp_structured_content.ui.OnSCActionClickListener
import com.evdedex.lp_structured_content.ui.QRActionClickListener
import com.evdedex.lp_structured_content.ui.utils.children
import com.evdedex.lp_structured_content.ui.utils.containOnlyPublishActions
import com.evdedex.lp_structured_content.ui.utils.shouldBeBlocked
import com.evdedex.lp_structured_content.ui.utils.shouldShowNavigationButtons
import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager
import com.evdedex.lp_structured_content.ui.viewpager.NavigationButtonsPageChangeListener
import com.evdedex.lp_structured_content.ui.viewpager.ViewPagerPageListener

/**
 * Builds the views of an element tree into [viewGroup]. Each view is described for accessibility,
 * and each group's description joins those of the views in it.
 */
internal class ViewBuilderVisitor(
    private val context: Context,
    private val globalListener: OnSCActionClickListener?,
    containerOperations: StructuredContentContainerOperations?,
    private val containerUpdates: StructuredContentContainerUpdates,
    private val isLastMessage: Boolean,
    private val isEnabledByConfig: Boolean,
) : ElementVisitor {

    companion object {
        /**
         * Separates the joined accessibility words.
         */
        private const val DELIMITER = ", "
        private const val FRAME_COLOR = Color.LTGRAY
        /**
         * The literal is beyond Int's range and so typed Long; toInt keeps its 32 bits for use as
         * a color int.
         */
        private const val MAP_COLOR = 0xFFDDEEDD.toInt()
    }

    /**
     * The root group; top-level elements are appended here, and its description sums up the whole
     * message.
     */
    val viewGroup: ViewGroup = vertical()

    /**
     * Replacing null with a no-op object lets every call below skip null checks.
     */
    private val operations = containerOperations ?: NoOpStructuredContentContainerOperations()
    private var quickRepliesActionListener: QRActionClickListener? = null
    /**
     * The listener bound to clicks built from now on; it differs from globalListener only while
     * quick replies are being built.
     */
    private var clickListener: OnSCActionClickListener? = globalListener
    private var parent: ViewGroup = viewGroup

    /**
     * Must be called before the quick replies are visited, since the views already built keep the
     * listener they captured.
     */
    fun setQuickRepliesActionListener(listener: QRActionClickListener) {
        quickRepliesActionListener = listener
    }

    /**
     * The text doubles as the description, since a text element has no actions to add to it.
     */
    override fun visit(element: TextElement) {
        add(TextView(context).apply {
            text = element.text
            contentDescription = element.text
            if (element.isRtl) textDirection = View.TEXT_DIRECTION_RTL
            applyStyle(element.style)
        })
    }

    override fun visit(element: ButtonElement) {
        add(Button(context).apply {
            text = element.title
            applyStyle(element.style)
            // The description comes from the title and the actions, so for "Buy" with a link named
            // "Shop" it reads "Buy, Shop, link".
            bindClick(this, element, element.title)
        })
    }

    override fun visit(element: ImageElement) {
        val image = ImageView(context).apply { adjustViewBounds = true }
        // Bound before add so that the description exists when add joins it into the parent's.
        bindClick(image, element, context.getString(R.string.lp_accessibility_sc_image), element.tooltip)
        add(image)
        // The host fills the view after it is in the tree; this class draws nothing itself.
        operations.startImageLoading(image, element.url)
    }

    /**
     * No map is drawn here: a placeholder shows the coordinates.
     */
    override fun visit(element: MapElement) {
        add(TextView(context).apply {
            text = "${element.la}, ${element.lo}"
            gravity = Gravity.CENTER
            // A fixed 120 dp tall box with the coordinates centered in it.
            height = dp(120)
            setTextColor(Color.BLACK)
            setBackgroundColor(MAP_COLOR)
            bindClick(this, element, context.getString(R.string.lp_accessibility_sc_map), element.tooltip)
        })
    }

    override fun visit(element: LayoutElement) {
        // A plain LinearLayout is horizontal by default.
        val layout = if (element.isVerticalOrientation) vertical() else LinearLayout(context)
        when (element.verticalBorder) {
            ElementType.VERTICAL_BORDERLESS -> Unit
            ElementType.VERTICAL_BORDER_SHADOW -> {
                layout.background = frame(Color.WHITE, null)
                layout.elevation = dp(4).toFloat()
            }
            else -> layout.background = frame(null, FRAME_COLOR)
        }
        // Built first, because the dividers and weights below apply to the children made here.
        buildInto(layout, element.elementList)
        if (!element.isVerticalOrientation) {
            if (element.hasBoarderLine()) {
                // A filled 1 dp wide drawable between the children, shown only between them and
                // not at the ends.
                layout.dividerDrawable = frame(FRAME_COLOR, null).apply { setSize(dp(1), 0) }
                layout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            }
            // Each child's width is its share of the percentages; children without one share evenly.
            val percentages = element.percentages
            layout.children.forEachIndexed { index, child ->
                val percent = percentages.getOrNull(index) ?: (100 / layout.childCount)
                child.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, percent.toFloat())
            }
        }
        // Added last so that its description, built up by its children's adds, is joined into the
        // parent's.
        add(layout)
    }

    override fun visit(element: CarouselElement) {
        // Each card gets its own vertical wrapper, built through buildInto, so it carries a
        // description of its contents and can serve as a page.
        val cards = element.elementList.map { card -> vertical().also { buildInto(it, listOf(card)) } }
        val pager = CustomViewPager(context).apply {
            adapter = CardsAdapter(cards)
            pageMargin = dp(element.padding)
            contentDescription = describe(cards.asSequence().map { it.contentDescription })
        }
        // A 1×1 px polite live region, handed to the navigation listener.
        val liveRegion = View(context).apply {
            accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
            layoutParams = LinearLayout.LayoutParams(1, 1)
        }
        pager.addOnPageChangeListener(ViewPagerPageListener(operations))
        pager.addOnPageChangeListener(NavigationButtonsPageChangeListener(pager, liveRegion))
        val carousel = vertical()
        carousel.addView(pager)
        carousel.addView(liveRegion)
        if (context.shouldShowNavigationButtons()) {
            carousel.addView(LinearLayout(context).apply {
                addView(Button(context).apply {
                    setText(R.string.lp_sc_carousel_previous)
                    // ViewPager keeps the index within the pages, so "previous" on the first card
                    // leaves it where it is.
                    setOnClickListener { pager.currentItem -= 1 }
                })
                addView(Button(context).apply {
                    setText(R.string.lp_sc_carousel_next)
                    setOnClickListener { pager.currentItem += 1 }
                })
            })
        }
        // The pager and the live region go in through addView rather than add, so the carousel's
        // description is copied from the pager.
        carousel.contentDescription = pager.contentDescription
        add(carousel)
        // Only carousels make this request here, asking for a size of 1f.
        containerUpdates.onChangeContainerSize(1f)
    }

    override fun visit(element: QuickRepliesElement) {
        val rows = vertical()
        // Every reply's bindClick captures this listener; it is reset right after, so later clicks
        // go back to the global one.
        clickListener = quickRepliesActionListener ?: globalListener
        element.elementList.chunked(element.itemsPerRow).forEach { replies ->
            val row = LinearLayout(context)
            buildInto(row, replies)
            rows.addView(row)
        }
        clickListener = globalListener
        // The rows were added with addView, so their descriptions are joined here rather than by
        // add.
        rows.contentDescription = describe(rows.children.map { it.contentDescription })
        add(rows)
        // Reported once the replies are in the tree.
        operations.onQuickRepliesLoaded()
    }

    private fun vertical() = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    private fun buildInto(group: ViewGroup, elements: List<BaseElement>) {
        // Saving and restoring makes nested calls work like a stack: when a layout inside a card
        // returns, parent is the card again.
        val outer = parent
        parent = group
        elements.forEach { it.accept(this) }
        parent = outer
    }

    private fun add(view: View) {
        parent.addView(view)
        // The parent's description is rebuilt on every add, replacing any earlier one. After "Hi"
        // and then a button described as "Buy, Shop, link" it reads "Hi, Buy, Shop, link".
        parent.contentDescription = describe(parent.children.map { it.contentDescription })
    }

    /**
     * Null and blank words are dropped, so an empty tooltip adds no stray separator.
     */
    private fun describe(words: Sequence<CharSequence?>) = words.filterNot { it.isNullOrBlank() }.joinToString(DELIMITER)

    /**
     * Describes the view by [words] and its actions. Its click runs each action in order. In a
     * message that is not the last one, an element whose actions all publish is disabled when its
     * own or nearest ancestor's blockSCWhenNotLastMsg says so or, where none says, by config.
     */
    private fun bindClick(view: View, element: ActionableElement, vararg words: String) {
        val actions = element.actions.orEmpty()
        view.contentDescription = describe(words.asSequence() + actions.map { it.accessibilityDescription })
        // Without actions the view gets no click and keeps its default enabled state.
        if (actions.isEmpty()) return
        // Captured now, so swapping clickListener later does not change this view.
        val listener = clickListener
        // Every action runs on each click, each one given the captured listener and a null
        // brandId.
        view.setOnClickListener { actions.forEach { it.getOnClickListener(context, null).onClick(listener) } }
        // For example, a view that only publishes, in a message that is not the last, with no
        // blocking flag and isEnabledByConfig true, ends up disabled.
        view.isEnabled = isLastMessage || !element.containOnlyPublishActions() ||
                !(element.shouldBeBlocked() ?: isEnabledByConfig)
    }

    private fun TextView.applyStyle(style: ElementStyle) {
        val bold = if (style.isBold) Typeface.BOLD else Typeface.NORMAL
        // Bold and italic combine into Typeface.BOLD_ITALIC.
        setTypeface(typeface, if (style.isItalic) bold or Typeface.ITALIC else bold)
        style.textColor?.let { setTextColor(it) }
        val size = when (style.size) {
            ElementStyle.ElementSize.large -> 22f
            ElementStyle.ElementSize.medium -> 18f
            else -> 14f
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        // A background drawable is made only when a fill or border color is given, so otherwise
        // the view keeps its own.
        if (style.backgroundColor != null || style.borderColor != null) {
            background = frame(style.backgroundColor, style.borderColor, style.borderRadius ?: 0)
        }
    }

    /**
     * A null fill or stroke is skipped, and the radius is in dp.
     */
    private fun frame(fill: Int?, stroke: Int?, radius: Int = 0) = GradientDrawable().apply {
        fill?.let { setColor(it) }
        stroke?.let { setStroke(dp(1), it) }
        cornerRadius = dp(radius).toFloat()
    }

    /**
     * Truncates: 1 dp at a density of 2.75 gives 2 px, and 120 gives 330.
     */
    private fun dp(value: Int) = (value * context.resources.displayMetrics.density).toInt()

    /**
     * The pages are built ahead of time, and each page view is also its own key, which is why
     * isViewFromObject compares identity.
     */
    private class CardsAdapter(private val cards: List<View>) : PagerAdapter() {
        override fun getCount() = cards.size

        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            cards[position].also { it.tag = position; container.addView(it) }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // The view stays in the list, so it is added again, unchanged, when its page comes
            // back.
            container.removeView(item as View)
        }
    }
}
