/*
 * Shows a speaker icon that opens a dialog for reading a list of text sequences aloud through
 * TextToSpeechService. Three remembered flags drive the UI: showDialog opens the dialog, ttsReady
 * decides whether the play button exists, and ttsPlaying picks the button icon and whether the
 * voice-line image pulses. The service reports back only through the callback passed to init,
 * which flips ttsReady and ttsPlaying. The dialog's controls call play, stop and clear on the
 * service.
 */
package com.talvora.libs.designsystem.core.components.texttospeech

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.icon.ClickableIcon
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.mobile.services.models.models.ImageSource

/**
 * a composable to play text sequences via text to speech
 *
 * @param title the title to display in the speak dialog
 * @param textSequences list of text sequences that we want to play
 * @param content optional content to display above the title in the speak dialog
 */
@Composable
fun TextToSpeechButton(
    title: String,
    textSequences: List<String>,
    content: @Composable (ColumnScope.() -> Unit)? = null
) {
    // Only the icon's click sets this to true, and only the dialog's dismiss handler sets it back
    // to false.
    var showDialog by remember { mutableStateOf(false) }

    // ttsReady starts false, so the play button stays hidden until the service calls onReady;
    // onError hides it again.
    var ttsReady by remember { mutableStateOf(false) }
    var ttsPlaying by remember { mutableStateOf(false) }
    // Remembered so one service instance survives recomposition; the state holder is never
    // reassigned, so every read yields that same instance.
    val service by remember {
        mutableStateOf(TextToSpeechService())
    }
    // Leaving the screen shuts the engine down, as dismissing the dialog does.
    DisposableEffect(service) { onDispose { service.clear() } }
    val context = LocalContext.current
    // init is called from the composable body with a callback whose methods write the state above,
    // and those writes recompose the image and the button.
    service.init(
        context,
        object : TextToSpeechService.Callback {
            override fun onReady() {
                ttsReady = true
            }

            override fun onStart() {
                ttsPlaying = true
            }

            // onDone and the dismiss handler are the only places that set ttsPlaying back to
            // false, so the button returns to the speaker icon once playback ends.
            override fun onDone() {
                ttsPlaying = false
            }

            override fun onError() {
                ttsReady = false
            }
        }
    )

    ClickableIcon(
        icon = GlobalTheme.icons.volumeUp,
        contentDescription = stringResource(R.string.commons_tts_button_content_description),
        tint = GlobalTheme.colors.primary,
        onClick = {
            showDialog = true
        }
    )

    if (showDialog) {
        // Dismissing clears the service and resets ttsPlaying before closing, so reopening the
        // dialog starts with the idle speaker icon and a still image.
        Dialog(
            onDismissRequest = {
                service.clear()
                ttsPlaying = false
                showDialog = false
            }
        ) {
            Surface(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                color = GlobalTheme.colors.surface,
            ) {
                // The alpha runs from 0.3 to 1 in 500 ms and reverses, one full pulse per second;
                // it is read only while ttsPlaying is true.
                val infiniteTransition = rememberInfiniteTransition(label = "")
                val animateFloat by infiniteTransition.animateFloat(
                    initialValue = 0.3f,
                    targetValue = 1f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 500, easing = FastOutSlowInEasing),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = ""
                )

                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // When content is given it sits left-aligned above the title, followed by 16
                    // dp of space, a divider and 32 dp more.
                    content?.let {
                        Column(
                            horizontalAlignment = Alignment.Start
                        ) {
                            it.invoke(this)
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        Divider()
                        Spacer(modifier = Modifier.height(32.dp))
                    }
                    Text(
                        text = title,
                        style = GlobalTheme.typography.titleLarge
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // The image fills a fixed 20 dp height and keeps full opacity when idle, so
                    // only playback makes it pulse.
                    Image(
                        painter = painterResource((GlobalTheme.images.voiceLine as ImageSource.Drawable).drawable),
                        contentDescription = null,
                        modifier = Modifier.height(20.dp),
                        contentScale = ContentScale.FillHeight,
                        alpha = if (ttsPlaying) animateFloat else 1f
                    )
                    Spacer(modifier = Modifier.height(20.dp))

                    if (ttsReady) {
                        // The button toggles on ttsPlaying: when idle it passes the whole
                        // textSequences list to play, and when playing it calls stop. The flag
                        // itself changes only through the service callbacks or a dismiss, not in
                        // this click handler.
                        Button(
                            onClick = {
                                if (!ttsPlaying) {
                                    service.play(textSequences = textSequences)
                                } else {
                                    service.stop()
                                }
                            },
                            content = {
                                val icon =
                                    if (ttsPlaying) GlobalTheme.icons.close else GlobalTheme.icons.volumeUp
                                Icon(
                                    painter = painterResource(icon),
                                    contentDescription = null,
                                    tint = GlobalTheme.colors.onSurfaceHighEmphasis
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the button alone with two sample sequences and no extra content; the dialog appears only
 * after a click.
 */
@Preview
@Composable
fun TextToSpeechButtonPreview() {
    TextToSpeechButton(
        title = "sample text",
        textSequences = listOf("sample title", "this is the sample text ")
    )
}
