/*
 * Draws a caption in uppercase with the labelLarge style. The default modifier adds 24dp above and
 * 12dp below; a caller's modifier replaces that padding rather than adding to it.
 */
package talvora.city.module.legal.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun HtCaption(
  modifier: Modifier = Modifier.padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 12.dp),
  text: String
) {
  Text(
    text = text.uppercase(),
    modifier = modifier,
    style = GlobalTheme.typography.labelLarge,
  )
}
