package com.evdedex.lp_structured_content.logger

/**
 * Implemented by the host to receive the library's log lines. [level] is one of ERROR, WARN, INFO,
 * DEBUG or VERBOSE.
 */
interface StructuredContentLog {
    fun log(level: String, tag: String, message: String)
}
