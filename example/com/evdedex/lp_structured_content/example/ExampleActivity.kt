/*
 * Hosts the library in a bare activity. It builds a root layout holding one container, creates an
 * LPStructuredContent whose listeners and container operations only print, subscribes a printing
 * log, hands over the container and loads the JSON read from the file named in the intent. The
 * built views end up in the container field, which ExampleHost walks and clicks once setup has
 * run.
 */
package com.evdedex.lp_structured_content.example

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdedex.lp_structured_content.LPStructuredContent
import com.evdedex.lp_structured_content.logger.StructuredContentLog
import com.evdedex.lp_structured_content.ui.OnSCActionClickListener
import com.evdedex.lp_structured_content.ui.QRActionClickListener
import com.evdedex.lp_structured_content.ui.visitor.StructuredContentContainerOperations
import org.json.JSONObject
import java.io.File

/**
 * The host's part: a chat screen with a structured content container. Extras: "json" (a file),
 * "isLastMessage", "isEnabledByConfig". Whatever reaches the host is printed.
 */
class ExampleActivity : Activity() {
    /**
     * Public and lateinit so the test can read it after onCreate; reading it before onCreate runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var container: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = ConstraintLayout(this).apply {
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setContentView(ConstraintLayout(this).apply { addView(container) })

        // Each callback prints with a "host:" prefix, so the example's output shows what reached
        // the host apart from the log lines.
        val structuredContent = LPStructuredContent(
            this,
            OnSCActionClickListener { println("host: onClick $it") },
            QRActionClickListener { println("host: quick reply onClick $it") },
            object : StructuredContentContainerOperations {
                override fun onStructuredContentLoaded() = println("host: onStructuredContentLoaded")
                override fun onQuickRepliesLoaded() = println("host: onQuickRepliesLoaded")
                override fun onCarouselScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                    println("host: onCarouselScrolled $position $positionOffset")
                override fun startImageLoading(imageView: ImageView, imageUrl: String) =
                    println("host: startImageLoading $imageUrl")
            },
        )
        // Log lines arrive as plain strings of level, tag and message and are printed with a
        // "log:" prefix.
        structuredContent.subscribeToLogs(object : StructuredContentLog {
            override fun log(level: String, tag: String, message: String) = println("log: $level $tag: $message")
        })
        structuredContent.setContainer(container)
        // The file is read whole as UTF-8 text. With no json extra the !! throws, and text that is
        // not a JSON object makes JSONObject throw. The flags default to true and false when their
        // extras are absent, the same defaults ExampleHost uses.
        structuredContent.load(
            JSONObject(File(intent.getStringExtra("json")!!).readText()),
            intent.getBooleanExtra("isLastMessage", true),
            intent.getBooleanExtra("isEnabledByConfig", false),
        )
    }
}
