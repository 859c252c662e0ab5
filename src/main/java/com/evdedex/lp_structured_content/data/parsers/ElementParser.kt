/*
 * Turns a structured-content JSON object into a typed element by dispatching on its "type" string,
 * and separately reports whether a layout node has no children. Both companion functions catch
 * JSONException, log a warning, and fall back to a neutral result (null or false), so callers
 * never receive a parse exception from them.
 */
package com.evdedex.lp_structured_content.data.parsers

import com.evdedex.lp_structured_content.data.model.elements.SimpleElement
import com.evdedex.lp_structured_content.data.model.elements.basic.ButtonElement
import com.evdedex.lp_structured_content.data.model.elements.basic.ImageElement
import com.evdedex.lp_structured_content.data.model.elements.basic.MapElement
import com.evdedex.lp_structured_content.data.model.elements.basic.TextElement
import com.evdedex.lp_structured_content.data.model.elements.complex.CarouselElement
import com.evdedex.lp_structured_content.data.model.elements.complex.LayoutElement
import com.evdedex.lp_structured_content.data.model.elements.complex.QuickRepliesElement
import com.evdedex.lp_structured_content.logger.SCLogHandler
import org.json.JSONException
import org.json.JSONObject

/**
 * Has no state; everything lives in the companion, so callers use ElementParser.parse(...) without
 * an instance.
 */
internal class ElementParser {
    companion object {
        private const val TAG: String = "ElementParser"
        
        /**
         * Returns null for null input, a missing "type", an unrecognised type, or any
         * JSONException thrown while building the element; for example {"type":"video"} matches no
         * branch and reaches the final return null.
         */
        @Suppress("NestedBlockDepth", "ComplexMethod")
        fun parse(jsonObject: JSONObject?): SimpleElement? {
            try {
                val type = jsonObject?.getString("type") ?: return null
                
                when (type) {
                    "text" -> {
                        return TextElement(jsonObject)
                    }

                    "image" -> {
                        return ImageElement(jsonObject)
                    }

                    "horizontal", "vertical" -> {
                        // Both orientations share one class; the type string is still inside the
                        // object passed along.
                        return LayoutElement(jsonObject)
                    }

                    "button" -> {
                        return ButtonElement(jsonObject)
                    }
                    
                    "quickReplies" -> {
                        return QuickRepliesElement(jsonObject)
                    }

                    "carousel" -> {
                        return CarouselElement(jsonObject)
                    }

                    "map" -> {
                        return MapElement(jsonObject)
                    }
                }
            } catch (e: JSONException) {
                SCLogHandler.w(TAG, "parse: Error parsing json. Either missing " +
                    "mandatory element or incorrect json. jsonObject: $e")
            }
            return null
        }

        /**
         * True only when "type" is "vertical" or "horizontal" and "elements" has length 0. Null
         * input, other types, or a missing or non-array "elements" all give false; the last two
         * throw inside the try and are caught.
         */
        @Suppress("NestedBlockDepth")
        fun isStructuredContentEmpty(jsonObject: JSONObject?): Boolean {
            try {
                val type = jsonObject?.getString("type")
                if (type == "vertical" || type == "horizontal") {
                    // Reached only after type matched a non-null string, so jsonObject is known to
                    // be non-null here.
                    val elements = jsonObject.getJSONArray("elements")
                    if (elements?.length() == 0) {
                        return true
                    }
                }
            } catch (e: JSONException) {
                SCLogHandler.w(TAG, "parse: Error parsing json. Either missing " +
                    "mandatory element or incorrect json. jsonObject: $e")
            }
            return false
        }
    }
}
