/*
 * Helpers for showing and hiding the soft keyboard and for detecting its visibility from layout
 * changes. The show and hide helpers go through the system InputMethodManager for a given view.
 * The two listener setups register a global layout listener on a root view found by id. That
 * listener compares the height of the window's content view against the last height it saw, and
 * calls the caller's visible or hidden callback when the change exceeds a threshold.
 * getScreenHeight supplies the starting height for that comparison.
 */
package talvora.libs.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.math.absoluteValue

object KeyboardUtils {

    /**
     * Focus a Views and shows the keyboard
     */
    fun focusAndShowKeyboard(
        view: View?
    ) {
        // A null view is ignored, so callers may pass an unbound view without checking.
        view ?: return
        view.requestFocus()
        view.requestFocusFromTouch()
        // The keyboard request is posted to run 200 ms after both focus requests rather than right
        // away. It uses the view's own context to look up the input method service.
        view.postDelayed({
            val imm = (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            // SHOW_IMPLICIT marks this as an implicit request, which the system may decline,
            // unlike SHOW_FORCED.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }

    /**
     * Hides the keyboard for a given view
     *
     * @param view                  The [View] for which the keyboard should be hidden
     * @param clearCurrentFocus     If true, [Activity.getCurrentFocus] is cleared
     */
    fun hideKeyboard(
        view: View?,
        clearCurrentFocus: Boolean = true
    ) {
        view ?: return
        // Clearing focus goes through the unwrapped Activity, so focus on any view in the window
        // is cleared, not just on this view; nothing happens if the context has no Activity behind
        // it.
        if (clearCurrentFocus) {
            val activity = ActivityUtils.unwrapActivity(view.context)
            activity?.currentFocus?.clearFocus()
        }

        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden by the view's window token with no flags, so the view must be
        // attached for the token to refer to its window.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Sets a global layout listener to root view to detect whether the keyboard is visible.
     *
     * @param fragment                          [Fragment] for which the listener should be set
     * @param appRootLayoutId                   Root layout id to observer to detect keyboard visibility
     * @param keyboardVisible                   Method to be called when the keyboard gets visible
     * @param keyboardHidden                    Method to be called when the keyboard gets hidden
     * @param keyboardApproximateHeightInDp     Approximate keyboard height in Dp
     */
    fun setSoftKeyboardListener(
        fragment: Fragment,
        @IdRes appRootLayoutId: Int,
        keyboardVisible: () -> Unit,
        keyboardHidden: () -> Unit,
        keyboardApproximateHeightInDp: Int = 150
    ) {
        // One listener instance keeps its own baseline height across layout passes, so each call
        // to this method tracks changes independently.
        val keyboardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

            private val screenHeight = getScreenHeight(fragment.activity)
            private val keyboardApproximateHeight =
                ConversionUtils.toPixel(keyboardApproximateHeightInDp)

            // The first comparison is against the height from getScreenHeight, not against a
            // measured content height. Every later comparison uses the last measured content
            // height.
            private var oldContentHeight = screenHeight

            override fun onGlobalLayout() {
                // Layout passes are ignored unless the fragment's view lifecycle is at least
                // RESUMED. Changes that happen while it is paused therefore do not move the
                // baseline.
                if (!fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    return
                }

                val decorView = fragment.activity?.window?.findViewById<View>(android.R.id.content)
                val contentHeight = decorView?.height ?: 0
                // Example with a 400 px threshold: a baseline of 2190 and content of 1300 give
                // 890, so keyboardVisible runs. A later 2190 gives -890, so keyboardHidden runs. A
                // 100 px change calls neither.
                val heightDift = oldContentHeight - contentHeight

                if (heightDift != 0) {
                    if (heightDift > keyboardApproximateHeight) {
                        keyboardVisible()
                    } else if (heightDift.absoluteValue > keyboardApproximateHeight) {
                        keyboardHidden()
                    }
                    // The baseline is updated on every nonzero change, even one too small to
                    // trigger a callback, so small shifts add up only against the newest height.
                    oldContentHeight = contentHeight
                }
            }
        }

        // The root view is looked up once, when this method is called. If the id is not found, no
        // listener is attached, and removal later does nothing.
        val activityRootView: View? = fragment.activity?.findViewById(appRootLayoutId)
        activityRootView?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)

        // Removal is wired to the fragment's view lifecycle, because the view can be destroyed and
        // recreated while the fragment itself lives on.
        fragment.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    // Observe changes of viewLifecycleOwner and remove the listener for the onDestroy() method
                    fragment.viewLifecycleOwnerLiveData.observe(fragment) { localViewLifecycleOwner ->
                        localViewLifecycleOwner?.lifecycle?.addObserver(
                            object : DefaultLifecycleObserver {
                                // The listener is removed from the same root view it was added to.
                                override fun onDestroy(owner: LifecycleOwner) {
                                    activityRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                                        keyboardLayoutListener
                                    )
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * Sets a global layout listener to root view to detect whether the keyboard is visible.
     *
     * @param activity                          [Activity] for which the listener should be set
     * @param appRootLayoutId                   Root layout id to observer to detect keyboard visibility
     * @param keyboardVisible                   Method to be called when the keyboard gets visible
     * @param keyboardHidden                    Method to be called when the keyboard gets hidden
     * @param keyboardApproximateHeightInDp     Approximate keyboard height in Dp
     */
    fun setSoftKeyboardListener(
        activity: Activity,
        @IdRes appRootLayoutId: Int,
        keyboardVisible: () -> Unit,
        keyboardHidden: () -> Unit,
        keyboardApproximateHeightInDp: Int = 150
    ) {
        val keyboardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

            private val screenHeight = getScreenHeight(activity)
            private val keyboardApproximateHeight =
                ConversionUtils.toPixel(keyboardApproximateHeightInDp)

            private var oldContentHeight = screenHeight

            // This follows the same height comparison as the fragment version, but without any
            // lifecycle state check.
            override fun onGlobalLayout() {
                val decorView = activity.window?.findViewById<View>(android.R.id.content)
                val contentHeight = decorView?.height ?: 0
                val heightDift = oldContentHeight - contentHeight

                if (heightDift != 0) {
                    if (heightDift > keyboardApproximateHeight) {
                        keyboardVisible()
                    } else if (heightDift.absoluteValue > keyboardApproximateHeight) {
                        keyboardHidden()
                    }
                    oldContentHeight = contentHeight
                }
            }
        }

        // The listener stays attached to this root view for as long as its view tree observer
        // lives, since this variant never removes it.
        val activityRootView = activity.findViewById<View>(appRootLayoutId)
        activityRootView?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    /**
     * A null activity yields 0, which makes the first measured content height look like a negative
     * difference.
     */
    private fun getScreenHeight(activity: Activity?): Int {
        activity ?: return 0
        val screenHeight: Int
        val statusBarHeight: Int
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
                // Example: bounds of 2400 with a 130 px bottom system bar inset and an 80 px top
                // inset give a result of 2400 - 130 - 80 = 2190.
                screenHeight = windowMetrics.bounds.height() - insets.bottom
                statusBarHeight = insets.top
            }
            else -> {
                val decorView = activity.window.decorView
                // Before API 30, the height comes from display metrics and the insets come from
                // the decor view's root insets, wrapped with WindowInsetsCompat.
                val insets = decorView.rootWindowInsets?.let { WindowInsetsCompat.toWindowInsetsCompat(it, decorView) }
                screenHeight = activity.resources.displayMetrics.heightPixels - (insets?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0)
                statusBarHeight = insets?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0
            }
        }
        return screenHeight - statusBarHeight
    }
}
