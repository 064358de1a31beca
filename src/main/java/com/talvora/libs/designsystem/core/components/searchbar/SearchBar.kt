/*
 * Renders a rounded search field whose text lives in one saveable TextFieldValue that three paths
 * write: typing, the clear icon, and speech recognition results returned through an activity
 * launcher. Typing, clearing and speech results all report the new text through onInput, while the
 * optional side content can only overwrite the text. The trailing icon switches on that same
 * state: a clear button while the text has non-blank characters, a microphone otherwise. The
 * launcher is registered during composition, so it exists before the microphone click launches the
 * recognizer.
 */
package com.talvora.libs.designsystem.core.components.searchbar

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * SearchBar provides a text field for search input with a clear button and speech input.
 * @param hint the text to hint the user what kind of input is expected.
 * @param onInput callback function that gets called by every content change in the searchbar
 * @param modifier used to modify the layout for this SearchBar.
 * @param initialText initial state of the text (default "", empty searchbar)
 * @param content optional additional element on side of the searchbar; it receives a handler to set the text.
 * @param onSearch optional callback invoked after the text was cleared.
 */
@Composable
fun SearchBar(
    hint: String,
    modifier: Modifier = Modifier,
    initialText: String = "",
    content: (@Composable (inputHandler: (String) -> Unit) -> Unit)? = null,
    width: Int = 400,
    onSearch: (() -> Unit)? = null,
    onInput: (String) -> Unit,
) {

    // TextFieldValue.Saver keeps both text and selection across configuration changes; initialText
    // only seeds the first composition, so later changes to that argument don't reset the field.
    var state by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(text = initialText))
    }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // The recognizer returns candidate transcriptions in this list; a missing data intent
            // or extra yields null and leaves the text unchanged.
            val result: ArrayList<String>? =
                activityResult.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Only the first candidate is used, with the cursor placed at its end, e.g. "hello"
            // gives TextRange(5), so further typing appends.
            result?.get(0)?.let { text ->
                state = TextFieldValue(text, TextRange(text.length))
                onInput(text)
            }
        }
    }

    // Transparent container and indicator colors let the Row's rounded neutral background show
    // through and hide the underline.
    val textFieldColors = TextFieldDefaults.colors(
        focusedTextColor = GlobalTheme.colors.onSurfaceHighEmphasis,
        unfocusedTextColor = GlobalTheme.colors.onSurfaceHighEmphasis,
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
    )

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                GlobalTheme.colors.neutralContainer,
                RoundedCornerShape(8.dp),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The handler given to content replaces the text with the cursor at position 0 and does
        // not call onInput, so the caller must react to that change itself.
        content?.invoke { input ->
            state = TextFieldValue(input, TextRange(0))
        }
        // onValueChange stores the value before reporting it, so the field shows every keystroke
        // and onInput receives the full current text rather than a delta.
        TextField(
            value = state,
            onValueChange = {
                state = it
                onInput(it.text)
            },
            modifier = Modifier.fillMaxWidth(),
            readOnly = false,
            textStyle = GlobalTheme.typography.bodyLarge,
            label = null,
            placeholder = {
                Text(
                    text = hint,
                    color = GlobalTheme.colors.onSurfaceLowEmphasis,
                    style = GlobalTheme.typography.bodyLarge,
                )
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(GlobalTheme.icons.search),
                    contentDescription = null,
                    tint = GlobalTheme.colors.onSurfaceLowEmphasis,
                )
            },
            trailingIcon = {
                if (state.text.isNotBlank()) {
                    // Whitespace-only text such as "   " counts as blank here, so the microphone
                    // shows instead of the clear button.
                    Icon(
                        painter = painterResource(GlobalTheme.icons.cancelFilled),
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            // The order is state cleared, then onInput("") reported, then onSearch
                            // run, so the cleared text is already visible when onSearch fires.
                            state = TextFieldValue("", selection = TextRange(0))
                            onInput("")
                            onSearch?.invoke()
                        },
                        tint = GlobalTheme.colors.onSurfaceLowEmphasis,
                    )
                } else {
                    Icon(
                        painter = painterResource(GlobalTheme.icons.mic),
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            // FREE_FORM asks for free dictation; the transcription arrives
                            // asynchronously in the launcher callback above, not as the result of
                            // this click.
                            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                                .apply {
                                    putExtra(
                                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                                    )
                                }
                            // Without a speech recognition app there is nothing to dictate with.
                            try {
                                launcher.launch(intent)
                            } catch (ex: ActivityNotFoundException) {
                                ex.printStackTrace()
                            }
                        },
                        tint = GlobalTheme.colors.onSurfaceLowEmphasis,
                    )
                }
            },
            isError = false,
            singleLine = true,
            colors = textFieldColors,
        )
    }
}

/**
 * The preview starts with non-blank text, so it shows the clear icon rather than the microphone.
 */
@Preview
@Composable
fun SearchBarPreview() {
    SearchBar(
        hint = "Suche",
        initialText = "Halli Hallo",
        onInput = {},
    )
}
