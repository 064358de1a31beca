/*
 * Shows attached files as rows, each with its name and a clear button, followed by one extra row
 * that works as the add-file entry. FilesFieldList draws one FilesField per file, then a trailing
 * FilesField whose uri is null. FilesField treats a null uri as the add row: it dims the text,
 * makes the text clickable and leaves the icon out. Each row measures its text height and gives
 * the icon button that same height.
 */
package com.talvora.libs.designsystem.core.components.forms.fields

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import talvora.mobile.services.models.models.file.FileNameWithUri

@Composable
fun FilesFieldList(
    filesList: List<FileNameWithUri>,
    addFileString: String,
    deleteHint: String,
    onAddClickCallback: () -> Unit,
    onDeleteClickCallback: (Uri) -> Unit,
    scrollDownCallback: () -> Unit
) {
    // scrollDownCallback runs on every global positioning of the column. That includes each
    // relayout after a file is added or removed, so it is not a one-time call.
    Column(
        Modifier.onGloballyPositioned {
            scrollDownCallback()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        filesList.forEach {
            FilesField(
                fileNameWithUri = it,
                deleteHint = deleteHint,
                onAddClickCallback = onAddClickCallback,
                onDeleteClickCallback = { deleteFile ->
                    onDeleteClickCallback(deleteFile)
                }
            )
        }
        // The add label is used as the file name and the uri is null. FilesField therefore renders
        // this entry as the add row, and its delete callback does nothing.
        FilesField(
            fileNameWithUri = FileNameWithUri(
                fileName = addFileString,
                uri = null
            ),
            deleteHint = deleteHint,
            onAddClickCallback = onAddClickCallback,
            onDeleteClickCallback = {}
        )
    }
}

@Composable
fun FilesField(
    fileNameWithUri: FileNameWithUri,
    deleteHint: String,
    onAddClickCallback: () -> Unit,
    onDeleteClickCallback: (Uri) -> Unit
) {
    val density = LocalDensity.current
    // This is the measured text height. It starts at 0.dp and holds that value until the text is
    // first laid out.
    var rowHeight by remember {
        mutableStateOf(0.dp)
    }
    val isAddItem = fileNameWithUri.uri == null
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = fileNameWithUri.fileName,
            modifier = Modifier
                .weight(1f)
                .alpha(if (isAddItem) 0.7f else 1f)
                .clickable {
                    // Tapping a real file's name does nothing; only the add row reacts to taps.
                    if (isAddItem) {
                        onAddClickCallback()
                    }
                }
                .onGloballyPositioned {
                    // The pixel height is converted with the current density; for example, 48 px
                    // at density 2 becomes 24.dp. Writing this state triggers recomposition, which
                    // resizes the button.
                    rowHeight = with(density) {
                        it.size.height.toDp()
                    }
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(8.dp).height(0.dp))
        // The button is present on the add row too, but it has no icon. Its click does nothing
        // there because the uri is null.
        IconButton(
            onClick = {
                if (fileNameWithUri.uri != null) {
                    onDeleteClickCallback(fileNameWithUri.uri!!)
                }
            },
            modifier = Modifier.height(rowHeight)
        ) {
            if (!isAddItem) {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = deleteHint
                )
            }
        }
    }
}

@Preview
@Composable
fun TextWithDeleteButtonLongTextPreview() {
    // Renders a single file row with its clear icon, outside of any list.
    FilesField(
        FileNameWithUri("Stock Exchange Overview.pdf", Uri.parse("uri")),
        deleteHint = "deleteHint",
        onAddClickCallback = {},
        onDeleteClickCallback = {}
    )
}
