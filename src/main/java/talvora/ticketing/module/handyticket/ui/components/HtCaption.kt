/*
 * Shows caption text upper-cased in the theme's large label style, optionally followed by an 8 dp
 * spacer. Passing any modifier replaces the default 24 dp top and 12 dp bottom padding entirely.
 */
package talvora.ticketing.module.handyticket.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun HtCaption(
  modifier: Modifier = Modifier.padding(
    top = 24.dp,
    bottom = 12.dp
  ),
  text: String,
  withSpacer: Boolean = false,
) {
  Text(
    text = text.uppercase(),
    modifier = modifier,
    style = GlobalTheme.typography.labelLarge,
  )
  // The spacer is emitted after the text as a sibling, so it adds a vertical gap only when the
  // parent stacks children, as a Column does.
  if (withSpacer) {
    Spacer(modifier = Modifier.height(8.dp))
  }
}
