/*
 * Slides an image horizontally back and forth forever. An infinite transition animates a float
 * from 0 to the screen width in dp minus 86, linearly over four seconds per leg, and that value is
 * used as the image's x offset in dp.
 */
package talvora.ticketing.module.handyticket.ui.components

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun InfiniteMovingImage(image: Painter) {
  val transition: InfiniteTransition = rememberInfiniteTransition(label = "infinite_transition")
  val configuration = LocalConfiguration.current

  // Example: on a 360 dp wide screen the offset runs from 0 to 274 dp and back; Reverse mode
  // replays each 4000 ms leg backwards, so a round trip takes 8 s.
  val xOffset: Float by transition.animateFloat(
    initialValue = 0f,
    targetValue = configuration.screenWidthDp - 86f,
    animationSpec = infiniteRepeatable(
      animation = tween(durationMillis = 4000, easing = LinearEasing),
      repeatMode = RepeatMode.Reverse
    ),
    label = "x_offset_animation"
  )

  // The offset modifier moves only where the image is drawn, so its layout slot stays at the
  // start.
  Image(
    image,
    contentDescription = "Animated Image",
    modifier = Modifier.offset(x = xOffset.dp, y = 0.dp)
  )
}
