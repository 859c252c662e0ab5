/*
 * Drives the example from system properties. It copies them into the intent extras, lets
 * Robolectric create, start and resume ExampleActivity so its onCreate builds the views, and then
 * walks activity.container. The walk is depth first: print writes one line per view with two more
 * spaces per level, and find returns the first TextView whose text matches exactly. After a click
 * the main looper is idled, so posted work runs before the started activities are read back.
 */
package com.evdedex.lp_structured_content.example

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs ExampleActivity under Robolectric, the Android host here, on -Djson=FILE (with
 * -DisLastMessage, -DisEnabledByConfig), prints the view tree in the container, then clicks the
 * view whose text is -Dclick, if given, and prints what reaches the host.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    @Test
    fun run() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ExampleActivity::class.java)
            .putExtra("json", System.getProperty("json"))
            .putExtra("isLastMessage", System.getProperty("isLastMessage", "true").toBoolean())
            .putExtra("isEnabledByConfig", System.getProperty("isEnabledByConfig", "false").toBoolean())
        // setup runs the activity through create, start and resume, so the container is filled by
        // the time get returns.
        val activity = Robolectric.buildActivity(ExampleActivity::class.java, intent).setup().get()
        // The container's description is the join of what the library set on the views inside it.
        println("container: ${activity.container.contentDescription}")
        print(activity.container, "")
        // Without a click property the run ends after printing the tree.
        val text = System.getProperty("click") ?: return
        val view = find(activity.container, text) ?: return println("no view shows \"$text\"")
        println("click \"$text\"")
        // performClick calls the listener without checking isEnabled, so this check keeps a
        // disabled view from firing, as it would not fire for a touch.
        if (view.isEnabled) view.performClick() else println("  disabled: not clicked")
        // Runs whatever the click posted to the main thread before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Each nextStartedActivity call removes one recorded intent; the sequence stops at the
        // first null, so every intent started by the click is printed once.
        generateSequence { shadowOf(activity).nextStartedActivity }.forEach { println("host: started ${it.action} ${it.dataString}") }
    }

    /**
     * Only TextViews, Buttons included, get a text field. A view's description prints as empty
     * when it has none.
     */
    private fun print(view: View, indent: String) {
        val text = (view as? TextView)?.let { " text=\"${it.text}\"" } ?: ""
        val visibility = mapOf(View.VISIBLE to "visible", View.INVISIBLE to "invisible", View.GONE to "gone")
        println("$indent${view.javaClass.simpleName}$text description=\"${view.contentDescription ?: ""}\"" +
            " enabled=${view.isEnabled} ${visibility[view.visibility]}")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }

    /**
     * Depth first and in child order, so of two views with the same text the first one reached
     * wins. ImageViews and other non-text views never match.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
