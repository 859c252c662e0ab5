/*
 * Wraps one StructuredContentHandler and forwards every call to it, so callers see a small API
 * while the handler keeps the state. The handler is built once from the constructor's context and
 * listeners, and later calls share the same instance. A container must be set before load, or load
 * throws IllegalArgumentException. Log subscriptions are forwarded to the handler as well.
 */
package com.evdedex.lp_structured_content

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

import com.evdedex.lp_structured_content.logger.StructuredContentLog
import com.evdedex.lp_structured_content.ui.OnSCActionClickListener
import com.evdedex.lp_structured_content.ui.QRActionClickListener
import com.evdedex.lp_structured_content.ui.visitor.StructuredContentContainerOperations

import org.json.JSONObject

class LPStructuredContent(
    context: Context,
    structuredContentActionClickListener: OnSCActionClickListener?,
    quickRepliesActionClickListener: QRActionClickListener?,
    structuredContentContainerOperations: StructuredContentContainerOperations?,

) {
    /**
     * One handler per instance means the container and listeners set here carry over to every
     * later load.
     */
    private val structuredContentHandler =
        StructuredContentHandler(
            context,
            structuredContentActionClickListener,
            quickRepliesActionClickListener,
            structuredContentContainerOperations
        )

    /**
     * Passing null, which is also the default, clears the container, so the next load throws.
     */
    fun setContainer(structuredContentContainer: ConstraintLayout? = null) {
        structuredContentHandler.setLayoutContainer(structuredContentContainer)
    }

    fun load(structuredContentData: JSONObject?, isLastMessage: Boolean, isEnabledByConfig: Boolean) {
        structuredContentHandler.load(structuredContentData, isLastMessage, isEnabledByConfig)
    }

    /**
     * The handler always returns a non-null Boolean, so the nullable type here never actually
     * carries null.
     */
    fun isStructuredContentEmpty(jsonObject: JSONObject?): Boolean? {
        return structuredContentHandler.isStructuredContentEmpty(jsonObject)
    }

    fun subscribeToLogs(structuredContentLog: StructuredContentLog) {
        structuredContentHandler.subscribeToLogs(structuredContentLog)
    }

    fun unSubscribeToLogs(structuredContentLog: StructuredContentLog) {
        structuredContentHandler.unSubscribeToLogs(structuredContentLog)
    }
}
