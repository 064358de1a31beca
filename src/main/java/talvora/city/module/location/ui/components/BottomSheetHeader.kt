/*
 * Draws a full-width header row for a bottom sheet. The row has a left column with a large title
 * and an optional medium subtitle, and a close icon button at the end. Colors, text styles and the
 * icon all come from GlobalTheme.
 */
package talvora.city.module.location.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
internal fun BottomSheetHeader(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "",
    onClose: () -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all the width the button leaves, so the button stays at
        // the row's end and a long title wraps instead of pushing it off.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = GlobalTheme.colors.onSurfaceHighEmphasis,
                style = GlobalTheme.typography.titleLarge,
            )

            // With the default empty subtitle, the second Text is skipped, so a title-only header
            // adds no extra height.
            if (subtitle.isNotEmpty())
                Text(
                    text = subtitle,
                    color = GlobalTheme.colors.onSurfaceHighEmphasis,
                    style = GlobalTheme.typography.titleMedium,
                )
        }

        // With the default no-op onClose, the button still shows and can be clicked but does
        // nothing.
        IconButton(onClick = { onClose() }) {
            Icon(painter = painterResource(id = GlobalTheme.icons.cancel), contentDescription = null)
        }
    }
}
