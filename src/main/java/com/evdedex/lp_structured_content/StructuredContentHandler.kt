/*
 * Parses a structured-content JSON into an element tree, then walks it with a ViewBuilderVisitor
 * that builds the views, and adds the result to a ConstraintLayout container. setLayoutContainer
 * must be called before load. The handler passes itself to the visitor as
 * StructuredContentContainerUpdates, so the visitor can call back to change the container's width.
 * Log subscriptions go to the shared SCLogHandler, not to this instance.
 */
package com.evdedex.lp_structured_content

import android.content.Context
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.evdedex.lp_structured_content.data.model.elements.BaseElement
import com.evdedex.lp_structured_content.data.model.elements.SimpleElement
import com.evdedex.lp_structured_content.data.model.elements.complex.CarouselElement
import com.evdedex.lp_structured_content.data.parsers.ElementParser
import com.evdedex.lp_structured_content.logger.SCLogHandler
import com.evdedex.lp_structured_content.logger.StructuredContentLog
import com.evdedex.lp_structured_content.ui.OnSCActionClickListener
import com.evdedex.lp_structured_content.ui.QRActionClickListener
import com.evdedex.lp_structured_content.ui.visitor.StructuredContentContainerOperations
import com.evdedex.lp_structured_content.ui.visitor.StructuredContentContainerUpdates
import com.evdedex.lp_structured_content.ui.visitor.ViewBuilderVisitor

import org.json.JSONObject

internal class StructuredContentHandler(
    val context: Context,
    val globalListener: OnSCActionClickListener?,
    private val quickRepliesActionClickListener: QRActionClickListener?,
    val structuredContentContainerOperations: StructuredContentContainerOperations?,
) : StructuredContentContainerUpdates {

    companion object {
        private const val TAG = "StructuredContentHandler"
    }

    /**
     * Holds the root parsed by the last load. It is assigned inside the try, so if the parser
     * throws, the element from the previous load is kept.
     */
    var structuredContentElement: SimpleElement? = null
        private set
    var mStructuredContentContainer: ConstraintLayout? = null
        private set

    fun setLayoutContainer(structuredContentContainer: ConstraintLayout?) {
        mStructuredContentContainer = structuredContentContainer
    }

    /**
     * The container check sits outside the try, so a missing container reaches the caller as an
     * exception. Any failure after it is only logged. Each call adds one more view group and does
     * not remove groups added by earlier calls.
     */
    fun load(jsonObject: JSONObject?, isLastMessage: Boolean, isEnabledByConfig: Boolean) {
        if (mStructuredContentContainer == null) {
            throw IllegalArgumentException("Cannot load Structured Content data. Missing layout container")
        }
        try {
            //Parse data
            structuredContentElement = ElementParser.parse(jsonObject)

            val visitor = ViewBuilderVisitor(
                context, globalListener, structuredContentContainerOperations, this, isLastMessage, isEnabledByConfig
            )
            //If quick replies listener - set it in visitor to use later
            if (quickRepliesActionClickListener != null) {
                visitor.setQuickRepliesActionListener(quickRepliesActionClickListener)
            }
            // A null root skips the visitor, but visitor.viewGroup is still added below.
            structuredContentElement?.accept(visitor)
            mStructuredContentContainer?.addView(visitor.viewGroup)

            // The listener is told only after the view group is in the container, and before its
            // content description is set.
            structuredContentContainerOperations?.onStructuredContentLoaded()

            // When a quick replies listener is set, or there is no root, the visitor's own
            // description is copied. Otherwise a summary is built from the element.
            mStructuredContentContainer?.contentDescription =
                if (structuredContentElement != null && quickRepliesActionClickListener == null)
                    constructContainerDescription(structuredContentElement!!, visitor.viewGroup)
                else
                    visitor.viewGroup.contentDescription
        } catch (error: Exception) {
            // Any Exception from parsing, building or adding views ends here and is not rethrown.
            SCLogHandler.e(TAG, "Failed to load structured content: $error")
        }
    }

    fun isStructuredContentEmpty(jsonObject: JSONObject?): Boolean {
        return ElementParser.isStructuredContentEmpty(jsonObject)
    }

    fun subscribeToLogs(structuredContentLog: StructuredContentLog) {
        SCLogHandler.addSubscription(structuredContentLog)
    }

    fun unSubscribeToLogs(structuredContentLog: StructuredContentLog) {
        SCLogHandler.removeSubscription(structuredContentLog)
    }

    /**
     * The visitor reaches this through the handler passed to it. The cast requires a non-null
     * container whose layout params are ConstraintLayout.LayoutParams; otherwise it throws. For
     * example, 0.8 asks for 80% of the parent's width.
     */
    override fun onChangeContainerSize(percent: Float) {
        SCLogHandler.i(TAG, "Setting up percent width of structured content container")
        (mStructuredContentContainer?.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth =
            percent
        mStructuredContentContainer?.requestLayout()
    }

    /**
     * A non-carousel element always gets the single-element text, using the group's description. A
     * null description becomes an empty string.
     */
    private fun constructContainerDescription(element: BaseElement, viewGroup: ViewGroup) : String {
        return if (element is CarouselElement) {
            val numberOfElements = element.elementList.size

            // An empty carousel or one of a single card uses the single-element text. A carousel
            // of 3 passes 3 to the plural string.
            if (numberOfElements <= 1) {
                context.getString(R.string.lp_sc_single_element, viewGroup.contentDescription ?: "")
            } else {
                context.getString(R.string.lp_sc_plural_elements, numberOfElements)
            }
        } else {
            context.getString(R.string.lp_sc_single_element, viewGroup.contentDescription ?: "")
        }
    }
}
