/*
 * Holds fixed composable lambdas for the edit-data screen. Each is created once as an object
 * property, so the same instance can be passed to composables. The app bar lambda puts the
 * back-button lambda into AppBar's back slot. Each text lambda shows one form label from string
 * resources.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.editData

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import talvora.ticketing.module.handyticket.R

/**
 * The ColumnScope receiver on appBarBackButton is needed for its type but is never used in its
 * body, and this suppression silences that warning.
 */
@Suppress("UnusedReceiverParameter")
internal object ComposableSingletonsEditDataScreen {
    /**
     * The ColumnScope receiver lets it fit AppBar's navigationIcon parameter. It only draws the default
     * back button, with no arguments.
     */
    val appBarBackButton: @Composable ColumnScope.() -> Unit =
        @Composable {
            AppBarBackNavigationButton()
        }

    /**
     * Builds a normal left-aligned app bar whose back slot is the shared lambda above and whose
     * title is a fixed literal.
     */
    val appBar: @Composable () -> Unit =
        @Composable {
            AppBar(
                style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                navigationIcon = appBarBackButton,
                title = "Daten ändern",
            )
        }

    /**
     * Each label lambda reads its string resource at composition, so the text follows the current
     * locale.
     */
    val salutationText: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.handyticket_forms_salutation),
            )
        }

    val firstNameText: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.handyticket_forms_first_name),
            )
        }

    val lastNameText: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.handyticket_forms_last_name),
            )
        }

    val birthdayText: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.handyticket_forms_birthday),
            )
        }

    val emailText: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.handyticket_forms_email),
            )
        }
}
