/*
 * Draws a 10dp coloured status dot whose fill is chosen by a three-value state. The object's
 * invoke operator lets callers write StatusView(state) as if it were a composable function.
 */
package talvora.city.module.location.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object StatusView {

    enum class State {
        RED,
        ORANGE,
        GREEN
    }

    /**
     * The 50dp corner radius is more than half of the 10dp size, so the box is drawn as a full
     * circle.
     */
    @Composable
    operator fun invoke(state: State, modifier: Modifier = Modifier) = Box(
        modifier = modifier
            .size(10.dp)
            .background(
                color = when (state) {
                    State.RED -> Color.Red
                    State.ORANGE -> Color.Yellow
                    State.GREEN -> Color.Green
                },
                shape = RoundedCornerShape(50.dp)
            )
    ) {}

}
