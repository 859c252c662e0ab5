package com.evdedex.lp_structured_content.ui

/**
 * When the host gives one, quick replies' clicks reach it in place of the OnSCActionClickListener.
 */
fun interface QRActionClickListener : OnSCActionClickListener
