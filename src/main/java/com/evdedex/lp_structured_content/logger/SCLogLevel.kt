package com.evdedex.lp_structured_content.logger

/**
 * Types of logger levels.
 *
 * @property apiName uses publicly.
 * @property abbreviation could be aligned to apiName or shortcut used to optimize space.
 */
internal enum class SCLogLevel(val apiName: String, val abbreviation: Char) {

    /**
     *The error level.
     */
    ERROR("ERROR", 'E'),

    /**
     *The warning level.
     */
    WARNING("WARN", 'W'),

    /**
     *The info level.
     */
    INFO("INFO", 'I'),

    /**
     *The debug level.
     */
    DEBUG("DEBUG", 'D'),

    /**
     *The verbose level.
     */
    VERBOSE("VERBOSE", 'V')
}
