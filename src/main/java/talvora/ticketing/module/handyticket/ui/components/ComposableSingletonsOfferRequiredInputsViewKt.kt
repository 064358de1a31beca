/*
 * Holds one reusable composable lambda that draws the design system's calendar-month icon with no
 * content description, so accessibility services pass over it.
 */
package talvora.ticketing.module.handyticket.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.talvora.libs.designsystem.core.theme.GlobalTheme

object ComposableSingletonsOfferRequiredInputsViewKt {
  internal val calendarMonthIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = GlobalTheme.icons.calendarMonth),
      contentDescription = null,
    )
  }
}
