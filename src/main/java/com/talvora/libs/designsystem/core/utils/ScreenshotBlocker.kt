/*
 * Sets FLAG_SECURE on the activity window while the lifecycle is resumed and clears it on pause or
 * when the blocker leaves composition. observeAsState turns lifecycle events into Compose state,
 * and ScreenshotBlocker reads that state on each recomposition to update the window.
 */
package com.talvora.libs.designsystem.core.utils

import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.talvora.libs.designsystem.core.components.webview.ComposeWebView

@Composable
fun ScreenshotBlocker(lifecycleState: State<Lifecycle.Event>) {

    val context = LocalContext.current
    // The activity may be null. Every window call uses safe calls, so nothing happens in that
    // case.
    val activity = with(ComposeWebView) { context.getActivity() }

    when (lifecycleState.value) {
        Lifecycle.Event.ON_RESUME -> {
            activity?.window?.addFlags(FLAG_SECURE)
        }

        Lifecycle.Event.ON_PAUSE -> {
            activity?.window?.clearFlags(FLAG_SECURE)
        }

        else -> {
            // no-op
        }
    }

    // Keyed on the state object, so the flag is also cleared when a different state object is
    // passed in.
    DisposableEffect(lifecycleState) {
        onDispose {
            activity?.window?.clearFlags(FLAG_SECURE)
        }
    }
}

@Composable
fun Lifecycle.observeAsState(): State<Lifecycle.Event> {
    // Starts as ON_ANY, which hits the no-op branch until a real event arrives.
    val state = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event -> state.value = event }
        addObserver(observer)
        onDispose {
            removeObserver(observer)
        }
    }
    return state
}
