/*
 * Lays out two composable slots in one row, with the left slot at the start, the right slot at the
 * end, and both vertically centred.
 */
package talvora.ticketing.module.handyticket.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LeftRight(
  modifier: Modifier = Modifier
    .fillMaxWidth()
    .padding(horizontal = 12.dp, vertical = 12.dp),
  left: @Composable () -> Unit,
  right: @Composable () -> Unit,
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    left()
    // This weighted spacer takes all width the slots leave over, pushing right() to the end; a
    // modifier without full width shrinks that gap.
    Spacer(Modifier.weight(1f))
    right()
  }
}
