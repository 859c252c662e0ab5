/*
 * Drives LPStructuredContent inside a Robolectric activity the way a host would: each test hands
 * it a JSON message, lets the main looper run, then walks the view tree under the container to
 * check layout, styling, clicks and accessibility text. The host callbacks record into two shared
 * lists, clicked for actions handed back and calls for container events, so assertions can check
 * what the library called back and in what order. setUp runs before every test and attaches a
 * fresh container, which load needs because it calls setContainer before loading.
 */
package com.evdedex.lp_structured_content

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.evdedex.lp_structured_content.data.model.actions.BaseAction
import com.evdedex.lp_structured_content.data.model.actions.DatePickerAction
import com.evdedex.lp_structured_content.data.model.actions.PublishTextAction
import com.evdedex.lp_structured_content.logger.StructuredContentLog
import com.evdedex.lp_structured_content.ui.OnSCActionClickListener
import com.evdedex.lp_structured_content.ui.QRActionClickListener
import com.evdedex.lp_structured_content.ui.visitor.StructuredContentContainerOperations
import com.evdedex.lp_structured_content.utils.getSCAccessibilityAnnounce
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * One test a job, through LPStructuredContent as a host calls it.
 */
@RunWith(RobolectricTestRunner::class)
class LPStructuredContentTest {
    private lateinit var activity: Activity
    private lateinit var container: ConstraintLayout
    /**
     * Actions the library hands to the general click listener, in click order; tests index into
     * it, so clicks must be made in the order the assertions expect.
     */
    private val clicked = mutableListOf<BaseAction>()
    /**
     * Names of container callbacks in the order they arrive, for example image loading before
     * loaded.
     */
    private val calls = mutableListOf<String>()
    /**
     * Records every callback as a short string instead of doing real work, so no image is fetched
     * and no carousel scrolling reaches a host.
     */
    private val operations = object : StructuredContentContainerOperations {
        override fun onStructuredContentLoaded() { calls += "loaded" }
        override fun onQuickRepliesLoaded() { calls += "quickReplies" }
        override fun onCarouselScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            calls += "scrolled $position"
        }
        override fun startImageLoading(imageView: ImageView, imageUrl: String) { calls += "image $imageUrl" }
    }

    @Before
    fun setUp() {
        // setup() takes the activity through its lifecycle, so views attached to it can be clicked
        // and read.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = ConstraintLayout(activity).apply {
            // Width 0 under a ConstraintLayout parent is match-constraint, which lets the carousel
            // test read back the percent width the library sets.
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The parent ConstraintLayout is what makes the container's ConstraintLayout.LayoutParams
        // take effect.
        activity.setContentView(ConstraintLayout(activity).apply { addView(container) })
    }

    /**
     * Builds a new LPStructuredContent for each call, sharing only the container and the recording
     * lists; idling the main looper afterwards runs any work posted to the main thread before
     * assertions run.
     */
    private fun load(json: String, isLastMessage: Boolean = true, isEnabledByConfig: Boolean = false,
                     quickReplies: QRActionClickListener? = null) =
        LPStructuredContent(activity, OnSCActionClickListener { clicked += it }, quickReplies, operations).apply {
            setContainer(container)
            load(JSONObject(json), isLastMessage, isEnabledByConfig)
            shadowOf(Looper.getMainLooper()).idle()
        }

    /**
     * Pre-order walk of the whole tree, starting with the given view itself and then each child's
     * subtree in child order.
     */
    private fun views(view: View = container): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: listOf())

    /** The newest view showing [text]. */
    private fun view(text: String) = views().filterIsInstance<TextView>().last { it.text == text }

    /**
     * The action text is spliced into the actions array as is, so it must already be a JSON
     * object.
     */
    private fun button(title: String, action: String) =
        """{"type": "button", "title": "$title", "click": {"actions": [$action]}}"""

    private val publish = """{"type": "publishText", "text": "yes"}"""
    private val link = """{"type": "link", "name": "Site", "uri": "https://example.com"}"""

    @Test
    fun showsEachElementAsItsView() {
        // One message holding a text, an image, a weighted row of two buttons and a map, each
        // checked for its own view below.
        load("""{"type": "vertical", "elements": [
            {"type": "text", "text": "Blue shirt", "style": {"bold": true, "color": "#0000ff", "size": "large"}},
            {"type": "image", "url": "https://example.com/shirt.png", "tooltip": "picture"},
            {"type": "horizontal", "percentages": [30, 70], "elements": [${button("Buy", publish)}, ${button("Site", link)}]},
            {"type": "map", "la": 64.1286, "lo": -21.8961, "tooltip": "shop"}]}""")

        val text = view("Blue shirt")
        assertEquals(Typeface.BOLD, text.typeface.style)
        assertEquals(Color.BLUE, text.currentTextColor)
        // The size large is expected to become 22sp, compared in pixels with a small tolerance.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22f, activity.resources.displayMetrics), text.textSize, 0.01f)
        // The percentages 30 and 70 become the LinearLayout weights of the two buttons.
        assertEquals(listOf(30f, 70f), listOf("Buy", "Site").map { (view(it).layoutParams as LinearLayout.LayoutParams).weight })
        // The map shows its coordinates as text and prefixes its tooltip with Map in the
        // description.
        assertEquals("Map, shop", view("64.1286, -21.8961").contentDescription)
        assertEquals("Image, picture", views().single { it is ImageView }.contentDescription)
        // Exactly one image load is requested, with the element's url, and it comes before loaded.
        assertEquals(listOf("image https://example.com/shirt.png", "loaded"), calls)
    }

    @Test
    fun carouselPagesAnnouncesAndWidensTheContainer() {
        // Enables accessibility and touch exploration before loading, so they are already on when
        // the carousel is built.
        shadowOf(activity.getSystemService(AccessibilityManager::class.java)).apply {
            setEnabled(true)
            setTouchExplorationEnabled(true)
        }
        load("""{"type": "carousel", "padding": 10, "elements": [
            ${(1..5).joinToString { """{"type": "text", "text": "Card $it"}""" }}]}""")

        // A carousel widens the container to the full match-constraint width.
        assertEquals(1f, (container.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth)
        view("Next").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One click on Next moves the pager from page index 0 to 1.
        assertEquals(1, views().filterIsInstance<ViewPager>().single().currentItem)
        val liveRegion = views().single { it.accessibilityLiveRegion == View.ACCESSIBILITY_LIVE_REGION_POLITE }
        // The live region reads the one-based page, the page count and the page's text.
        assertEquals("2 of 5, Card 2", liveRegion.contentDescription)
        assertTrue(calls.contains("scrolled 0"))
        assertEquals("Structured content carousel of 5 cards", container.contentDescription)
        // The pager holds only the pages next to the current one.
        repeat(2) { view("Next").performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        // Two more clicks reach index 3, announced as page 4; the announcement still has the card
        // text once that page is current.
        assertEquals("4 of 5, Card 4", liveRegion.contentDescription)
    }

    @Test
    fun quickRepliesShowInRowsAndReachTheQuickRepliesListener() {
        // Four replies at three per row should split into rows of three and one.
        val replies = """{"type": "quickReplies", "itemsPerRow": 3, "replies": [${
            listOf("A", "B", "C", "D").joinToString { button(it, publish) }}]}"""
        val quickReplyClicks = mutableListOf<BaseAction>()
        load(replies, quickReplies = QRActionClickListener { quickReplyClicks += it })

        // A reply's parent is its row, and the row's parent holds all rows.
        val rows = view("A").parent.parent as ViewGroup
        assertEquals(listOf(3, 1), (0 until rows.childCount).map { (rows.getChildAt(it) as ViewGroup).childCount })
        // The quick-replies callback comes before loaded.
        assertEquals(listOf("quickReplies", "loaded"), calls)
        view("A").performClick()
        assertEquals(1, quickReplyClicks.size)
        assertTrue(clicked.isEmpty())

        // Loaded again with no QRActionClickListener, the same click reaches the general listener
        // instead.
        load(replies)
        view("A").performClick()
        assertEquals(1, clicked.size)
    }

    @Test
    fun clicksOpenLinksAndPlacesAndHandPublishAndPickersToTheHost() {
        load("""{"type": "vertical", "elements": [${button("Site", link)},
            ${button("Shop", """{"type": "navigate", "name": "Shop", "la": 64.1286, "lo": -21.8961}""")},
            ${button("Day", """{"type": "datePicker", "class": "range", "title": "Pick", "minDate": 1700000000,
                "maxDate": 1800000000, "dateFormat": "dd/MM/yyyy"}""")},
            {"type": "button", "title": "Buy", "click": {"metadata": [{"type": "ExternalId", "id": "buy-1"}],
                "actions": [{"type": "publishText", "text": "I want to buy"}]}}]}""")

        view("Site").performClick()
        // A link starts an ACTION_VIEW intent for its uri with FLAG_ACTIVITY_NEW_TASK.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com", opened.dataString)
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        view("Shop").performClick()
        // Navigate builds a geo uri that carries the coordinates both as position and as query.
        assertEquals("geo:64.1286,-21.8961?q=64.1286,-21.8961", shadowOf(activity).nextStartedActivity.dataString)

        // Date picker and publish actions are not handled inside; both go to the host, so
        // clicked[0] is the picker and clicked[1] the publish.
        view("Day").performClick()
        view("Buy").performClick()
        val picker = clicked[0] as DatePickerAction
        assertEquals(listOf("range", "dd/MM/yyyy"), listOf(picker.className, picker.dateFormat))
        assertEquals(listOf(1700000000L, 1800000000L), listOf(picker.minDate, picker.maxDate))
        val published = clicked[1] as PublishTextAction
        assertEquals("I want to buy", published.text)
        // The click's metadata array is passed along with the published action.
        assertEquals("buy-1", published.metadata!!.getJSONObject(0).getString("id"))
    }

    @Test
    fun publishingElementsOfAnOlderMessageAreBlocked() {
        // The outer layout blocks its own publishing button for a message that is not the last
        // when the config allows it; the link stays enabled and the child layout's own false
        // setting overrides the parent.
        load("""{"type": "vertical", "customSettings": {"blockSCWhenNotLastMsg": true}, "elements": [
            ${button("Own", publish)}, ${button("Site", link)},
            {"type": "vertical", "customSettings": {"blockSCWhenNotLastMsg": false}, "elements": [${button("Child", publish)}]}]}""",
            isLastMessage = false, isEnabledByConfig = true)
        assertFalse(view("Own").isEnabled)
        assertTrue(view("Site").isEnabled)
        assertTrue(view("Child").isEnabled)

        // With no setting, blocking follows the config alone, and only for a message that is not
        // the last.
        val unset = """{"type": "vertical", "elements": [${button("Unset", publish)}]}"""
        load(unset, isLastMessage = false, isEnabledByConfig = true)
        assertFalse(view("Unset").isEnabled)
        load(unset, isLastMessage = false, isEnabledByConfig = false)
        assertTrue(view("Unset").isEnabled)
        load(unset, isLastMessage = true, isEnabledByConfig = true)
        assertTrue(view("Unset").isEnabled)
    }

    @Test
    fun describesTheContentForAccessibility() {
        val json = """{"type": "vertical", "elements": [{"type": "text", "text": "Hello"}, ${button("Site", link)}]}"""
        load(json)
        // The container description joins visible texts and adds the link role word after a link
        // button's title.
        assertEquals("Structured content: Hello, Site, Site, link", container.contentDescription)
        // The announce string instead names each element's type, such as Text and Link.
        assertEquals("Structured content: Text, Hello, Site, Link", JSONObject(json).getSCAccessibilityAnnounce(activity))
    }

    @Test
    fun onlyAnEmptyLayoutIsEmpty() {
        // Null listeners and operations are enough when only isStructuredContentEmpty is called.
        val content = LPStructuredContent(activity, null, null, null)
        assertEquals(true, content.isStructuredContentEmpty(JSONObject("""{"type": "vertical", "elements": []}""")))
        assertEquals(false, content.isStructuredContentEmpty(JSONObject("""{"type": "horizontal", "elements": [{"type": "text", "text": "a"}]}""")))
        // Only the vertical layout with no elements counts as empty; an empty carousel does not.
        assertEquals(false, content.isStructuredContentEmpty(JSONObject("""{"type": "carousel", "elements": []}""")))
    }

    @Test
    fun failuresReachSubscribedLogsUntilUnsubscribed() {
        val lines = mutableListOf<String>()
        val log = object : StructuredContentLog {
            override fun log(level: String, tag: String, message: String) { lines += "$level $tag $message" }
        }
        // A string in percentages fails layout parsing and produces one error logged under the
        // LayoutElement tag.
        val bad = """{"type": "horizontal", "percentages": ["a"], "elements": [{"type": "text", "text": "a"}]}"""
        // Subscribing after the first load means only the bad load below can reach the log.
        val content = load("""{"type": "text", "text": "x"}""").apply { subscribeToLogs(log) }
        content.load(JSONObject(bad), true, false)
        // single() fails on zero or several lines, so exactly one line must arrive.
        assertTrue(lines.single(), lines.single().startsWith("ERROR LayoutElement Failed to parse layout element"))

        content.unSubscribeToLogs(log)
        content.load(JSONObject(bad), true, false)
        // After unsubscribing, the same failure adds nothing.
        assertEquals(1, lines.size)
    }

    @Test
    fun loadWithoutContainerThrows() {
        val content = LPStructuredContent(activity, null, null, null)
        // Loading before setContainer throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { content.load(JSONObject("{}"), true, true) }
    }
}
