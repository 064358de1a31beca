package com.talvora.testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Reads and drives the Compose content of an activity and of the dialog windows on top of it
 * through the semantics tree, as a user would see and touch it.
 */
class ComposeScreen(private val activity: Activity) {

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // Compose lays out changed content when the view is drawn, which Robolectric doesn't do:
        // content added after the first layout (a lazy list's items, say) would stay unmeasured.
        roots().forEach { it.measureAndLayoutForTest() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets background work and the frame clock run until [condition] holds (at most [millis]). */
    fun waitUntil(millis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out; on screen: ${texts()}")
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun roots(): List<ViewRootForTest> {
        val views = mutableListOf<View>(activity.window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog -> dialog.window?.decorView?.let { views += it } }
        return views.mapNotNull { findRoot(it) }
    }

    fun nodes(): List<SemanticsNode> = roots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    fun texts(): List<String> = nodes().flatMap { node ->
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList())
    }

    fun has(text: String) = texts().any { it.contains(text) }

    /** Clicks the nearest clickable node that holds, or sits around, the given text. */
    fun click(text: String) {
        val node = nodes().firstOrNull { n -> clickable(n) && subtree(n).any { textOf(it).contains(text) } }
            ?: nodes().firstOrNull { n -> clickable(n) && subtree(n).any { m -> m.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.contains(text) } == true } }
            ?: fail("nothing clickable with '$text'; on screen: ${texts()}") as Nothing
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun clickable(n: SemanticsNode) = n.config.getOrNull(SemanticsActions.OnClick) != null
    private fun textOf(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: ""
    private fun subtree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { subtree(it) }
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    private fun findRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findRoot(v.getChildAt(i))?.let { return it }
        return null
    }
}
