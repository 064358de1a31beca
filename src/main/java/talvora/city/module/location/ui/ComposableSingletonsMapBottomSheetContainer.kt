/*
 * Defines two composable lambdas that are built once and then reused. Each draws one decorative
 * icon with no content description, so accessibility services skip it.
 */
package talvora.city.module.location.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.city.module.location.R

/**
 * File for the Lambdas and Composables that are NOT defined in line.
 */
internal object ComposableSingletonsMapBottomSheetContainer {

    /**
     * Draws the back-arrow icon from the design system theme's icon set.
     */
    val arrowBackIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.arrowBack),
            contentDescription = null,
        )
    }

    /**
     * Draws this module's own my-location drawable resource.
     */
    val myLocationIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_my_location),
            contentDescription = null,
        )
    }
}
