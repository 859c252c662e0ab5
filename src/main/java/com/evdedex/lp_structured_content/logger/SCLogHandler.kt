/*
 * Forwards the library's log lines to every subscribed StructuredContentLog. The handler is a
 * single object, so a subscription made anywhere receives lines from all instances. The e, w and i
 * methods differ only in the level they pass on as its apiName string.
 */
package com.evdedex.lp_structured_content.logger

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Hands every log line to each subscribed StructuredContentLog. Shared by all LPStructuredContent
 * instances.
 */
internal object SCLogHandler {
    /**
     * A CopyOnWriteArraySet keeps one entry per subscriber and loops over a snapshot, so
     * subscribing or unsubscribing during a log call does not throw.
     */
    private val subscriptions = CopyOnWriteArraySet<StructuredContentLog>()

    fun addSubscription(structuredContentLog: StructuredContentLog) {
        subscriptions.add(structuredContentLog)
    }

    fun removeSubscription(structuredContentLog: StructuredContentLog) {
        subscriptions.remove(structuredContentLog)
    }

    fun e(tag: String, message: String) = log(SCLogLevel.ERROR, tag, message)

    fun w(tag: String, message: String) = log(SCLogLevel.WARNING, tag, message)

    fun i(tag: String, message: String) = log(SCLogLevel.INFO, tag, message)

    private fun log(level: SCLogLevel, tag: String, message: String) {
        // With no subscribers a line goes nowhere.
        subscriptions.forEach { it.log(level.apiName, tag, message) }
    }
}
