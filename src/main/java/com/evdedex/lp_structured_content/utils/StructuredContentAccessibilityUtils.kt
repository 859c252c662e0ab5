/*
 * Builds spoken accessibility text for a structured-content JSON tree. getSCAccessibilityAnnounce
 * is the entry point. For a carousel with two or more elements it announces only the element
 * count. Otherwise it walks the tree with listAllAnnouncement, which picks one title per element,
 * turns it into a type-specific phrase through buildAnnouncement and the Context builders, and
 * then recurses into "elements". Link details come from the click actions. Blank phrases are
 * dropped before the parts are joined with DELIMITER.
 */
package com.evdedex.lp_structured_content.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import com.evdedex.lp_structured_content.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Separator placed between phrase parts, so they read as a comma-separated list.
 */
private const val DELIMITER = ", "

/**
 * Types that still get a phrase when tooltip, title and text are all blank, because the type word
 * alone carries meaning.
 */
private val ALLOWED_EMPTY_ANNOUNCEMENT_TYPES = listOf(
    "map",
    "image",
)

/**
 * Example: a carousel with three elements yields the plural string with 3. A carousel with one
 * element, or any other type, gets the single-element string wrapped around the joined phrases.
 */
@Throws(JSONException::class)
fun JSONObject.getSCAccessibilityAnnounce(context: Context): String {
    val count = elementsCount
    return when {
        !isCarousel -> context.getString(R.string.lp_sc_single_element, asAccessibilityString(context))
        // A carousel with no elements or a single one is announced like a single element.
        count <= 1 -> context.getString(R.string.lp_sc_single_element, asAccessibilityString(context))
        else -> context.getString(R.string.lp_sc_plural_elements, count)
    }
}

@VisibleForTesting
fun JSONArray.asSequence(): Sequence<Any?> {
    return sequence {
        for (i in 0 until length()) {
            yield(this@asSequence.opt(i))
        }
    }
}

@VisibleForTesting
val JSONObject.isCarousel: Boolean
    get() {
        return optString("type") == "carousel"
    }

/**
 * optString returns an empty string for a missing key, so both missing and whitespace-only values
 * become null here.
 */
fun JSONObject.optStringOrNull(key: String): String? = optString(key).takeIf { it.isNotBlank() }

@VisibleForTesting
fun JSONObject.asAccessibilityString(context: Context): String {
    return listAllAnnouncement(context).filter { it.isNotBlank() }.joinToString(DELIMITER)
}

/**
 * The element's own phrase comes first, followed by its descendants' phrases in depth-first order.
 * Entries of "elements" that are not objects are skipped.
 */
@VisibleForTesting
fun JSONObject.listAllAnnouncement(context: Context): List<String> {
    // flatten all relevant titles and strings
    val titles =
        listOf(optString("tooltip"), optString("title"), optString("text"))
            .filter { it.isNotBlank() }
            .take(1) // Show only the first available title
            .map { title -> buildAnnouncement(context, title) }
            .toMutableList()

    // If somehow empty, but still relevant
    if (titles.isEmpty() && (optString("type") in ALLOWED_EMPTY_ANNOUNCEMENT_TYPES)) {
        // The empty title still produces a phrase that carries the map or image type word.
        titles.add(buildAnnouncement(context, ""))
    }

    val subTitles =
        optJSONArray("elements")
            ?.asSequence()
            ?.filterIsInstance<JSONObject>()
            ?.map { it.listAllAnnouncement(context) }
            ?.flatten()
            ?.toList()
            .orEmpty()

    return titles + subTitles
}

@VisibleForTesting
val JSONObject.elementsCount: Int
    get() = optJSONArray("elements")?.length() ?: 0

/**
 * True when any click action has type link or navigate, not only the first action.
 */
@VisibleForTesting
val JSONObject.hasLink: Boolean
    get() = optJSONObject("click")?.optJSONArray("actions")
        ?.asSequence()
        ?.filterIsInstance<JSONObject>()
        ?.map { it.optString("type") }
        ?.any { it == "link" || it == "navigate" } ?: false

/**
 * Returns the first object action whatever its type, so it can differ from the action that made
 * hasLink true.
 */
@VisibleForTesting
val JSONObject.linkElement: JSONObject?
    get() = optJSONObject("click")?.optJSONArray("actions")
        ?.asSequence()
        ?.filterIsInstance<JSONObject>()
        ?.firstOrNull()

/**
 * Unknown types, carousel included, give "", which asAccessibilityString removes. For an image,
 * the resource is the link word when hasLink is true and the image word otherwise.
 */
@VisibleForTesting
fun JSONObject.buildAnnouncement(context: Context, accessibilityTitle: String): String {
    return when (optString("type")) {
        "text" -> context.getString(R.string.lp_accessibility_sc_text) + DELIMITER + accessibilityTitle
        "button" -> context.buildButtonAnnouncement(accessibilityTitle, hasLink)
        "image" -> context.buildLinkedImageAnnouncement(
            if (hasLink) R.string.lp_accessibility_sc_link else R.string.lp_accessibility_sc_image,
            accessibilityTitle,
            linkElement,
        )

        "map" -> context.buildLinkedAnnouncement(R.string.lp_accessibility_sc_map, accessibilityTitle, hasLink)
        "link",
        "navigate",
            -> accessibilityTitle + DELIMITER + context.getString(R.string.lp_accessibility_sc_link)
        else -> ""
    }
}

/**
 * Example: title "Buy" with hasLink true gives "Buy, <link word>".
 */
@VisibleForTesting
fun Context.buildButtonAnnouncement(title: String, hasLink: Boolean): String {
    return buildString {
        append(title)
        append(DELIMITER)
        if (hasLink) {
            append(getString(R.string.lp_accessibility_sc_link))
        } else {
            append(getString(R.string.lp_accessibility_sc_button))
        }
    }
}

/**
 * Example: a map titled "Office" with a link gives "<map word>, Office, <link word>". A blank
 * title is left out.
 */
@VisibleForTesting
fun Context.buildLinkedAnnouncement(@StringRes resId: Int, title: String, hasLink: Boolean): String {
    return buildString {
        append(getString(resId))
        if (title.isNotBlank()) {
            append(DELIMITER)
            append(title)
        }
        if (hasLink) {
            append(DELIMITER)
            append(getString(R.string.lp_accessibility_sc_link))
        }
    }
}

/**
 * The title is dropped when it repeats the link's name, so it is not read twice. A link action
 * falls back from name to uri, a navigate action from name to "la lo", and any other type to the
 * generic link word.
 */
@VisibleForTesting
fun Context.buildLinkedAnnouncement(@StringRes resId: Int, title: String, link: JSONObject?): String {
    return buildString {
        append(getString(resId))
        if (title.isNotBlank() && title != link?.optString("name")) {
            append(DELIMITER)
            append(title)
        }
        if (link != null) {
            append(DELIMITER)
            val linkAnnouncement =
                when (link.optString("type")) {
                    "link" -> link.optStringOrNull("name") ?: link.optStringOrNull("uri")
                    "navigate" -> link.optStringOrNull("name") ?: (link.optString("la") + " " + link.optString("lo"))
                    else -> null
                }
            append(linkAnnouncement ?: getString(R.string.lp_accessibility_sc_link))
        }
    }
}

/**
 * Example: tooltip "Logo" with a link action named "Home" gives "Logo, Home, <resId word>". A
 * tooltip equal to "Home" is left out, and an action without a name adds nothing. The resId word
 * always comes last.
 */
@VisibleForTesting
fun Context.buildLinkedImageAnnouncement(@StringRes resId: Int, tooltip: String, link: JSONObject?): String {
    return buildString {
        if (tooltip.isNotBlank() && tooltip != link?.optString("name")) {
            append(tooltip)
        }
        if (link != null) {
            val linkAnnouncement = when (link.optString("type")) {
                "link", "navigate" -> link.optStringOrNull("name")
                else -> null
            }
            // Skip the action part when it has no name
            if (linkAnnouncement != null) {
                append(DELIMITER)
                append(linkAnnouncement)
            }
        }
        append(DELIMITER)
        append(getString(resId))
    }
}
