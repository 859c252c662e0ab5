/*
 * Checks the parsing and display rules beneath the public API directly: ElementParser turning JSON
 * into element models, ElementStyle reading style attributes, SCLogHandler passing warnings to
 * subscribers, and shouldShowNavigationButtons choosing visibility. The log test subscribes and
 * unsubscribes around one call because SCLogHandler is a shared object.
 */
package com.evdedex.lp_structured_content

import com.evdedex.lp_structured_content.data.model.elements.basic.ButtonElement
import com.evdedex.lp_structured_content.data.model.elements.basic.ElementStyle
import com.evdedex.lp_structured_content.data.model.elements.complex.LayoutElement
import com.evdedex.lp_structured_content.data.parsers.ElementParser
import com.evdedex.lp_structured_content.logger.SCLogHandler
import com.evdedex.lp_structured_content.logger.StructuredContentLog
import com.evdedex.lp_structured_content.ui.utils.APPEARANCE_ACCESSIBILITY
import com.evdedex.lp_structured_content.ui.utils.APPEARANCE_ALWAYS
import com.evdedex.lp_structured_content.ui.utils.APPEARANCE_NEVER
import com.evdedex.lp_structured_content.ui.utils.shouldShowNavigationButtons
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private fun parse(json: String) = ElementParser.parse(JSONObject(json))

    private fun texts(count: Int) = (1..count).joinToString { """{"type": "text", "text": "$it"}""" }

    @Test
    fun percentagesFillTheGapToAHundred() {
        fun percentages(given: String, children: Int) =
            (parse("""{"type": "horizontal", "percentages": $given, "elements": [${texts(children)}]}""") as LayoutElement).percentages
        // Missing entries share what is left: 100 - 30 = 70 over two children gives 35 each.
        assertEquals(listOf(30, 35, 35), percentages("[30]", 3))
        // A shortfall goes to the last entry: 30 + 50 = 80, so 50 becomes 70.
        assertEquals(listOf(30, 70), percentages("[30, 50]", 2))
        // A sum over a hundred is kept as given.
        assertEquals(listOf(60, 60), percentages("[60, 60]", 2))
    }

    @Test
    fun aBadColourLosesOnlyThatAttributeAndIsLogged() {
        val lines = mutableListOf<String>()
        val log = object : StructuredContentLog {
            override fun log(level: String, tag: String, message: String) { lines += "$level $tag" }
        }
        SCLogHandler.addSubscription(log)
        // The background colour parses; the text colour does not.
        val style = ElementStyle(JSONObject("""{"color": "bluish", "background-color": "#ff0000", "size": "Medium"}"""))
        SCLogHandler.removeSubscription(log)
        assertNull(style.textColor)
        assertEquals(0xffff0000.toInt(), style.backgroundColor)
        // The size name matches regardless of case.
        assertEquals(ElementStyle.ElementSize.medium, style.size)
        // The bad colour gives exactly one warning, from LpColorParseUtils.
        assertEquals(listOf("WARN LpColorParseUtils"), lines)
    }

    @Test
    fun unknownOrMalformedContentParsesToNothing() {
        // An unknown type or no type at all parses to null.
        assertNull(parse("""{"type": "video"}"""))
        assertNull(parse("""{"text": "no type"}"""))
        val unsupported = parse("""{"type": "button", "title": "b", "click": {"actions": [
            {"type": "link", "uri": "https://example.com"}, {"type": "call"}]}}""") as ButtonElement
        // A link without a name next to an unknown call type leaves the button with no actions at
        // all, not a partial list.
        assertNull(unsupported.actions)
        val layout = parse("""{"type": "vertical", "elements": [{"type": "video"}, ${texts(1)}]}""") as LayoutElement
        // The unknown child is dropped and the kept child points back to its layout as parent.
        assertEquals(listOf(layout), layout.elementList.map { it.parentElement })
    }

    @Test
    fun navigationButtonsShowAsConfigured() {
        // Never never shows, always always shows, and the accessibility setting shows only when
        // the flag is true.
        assertEquals(
            listOf(false, false, false, true, true, true),
            listOf(APPEARANCE_NEVER, APPEARANCE_ACCESSIBILITY, APPEARANCE_ALWAYS).flatMap { appearance ->
                listOf(false, true).map { shouldShowNavigationButtons(appearance, it) }
            }
        )
    }
}
