/*
 * Holds the edit-address screen's composable lambdas as properties of one object, so each lambda
 * is created once and the same reference is passed on every recomposition. The app bar lambda
 * passes the back-button lambda as its navigationIcon slot, and the five label lambdas each show one
 * form-field caption.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.editAddress

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle

import talvora.ticketing.module.handyticket.R

/**
 * Helper object to cache static composable lambdas
 */
internal object ComposableSingletons {
    /**
     * Has a ColumnScope receiver because it is passed as AppBar's navigationIcon.
     */
    internal val appBarBackButton: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }
    internal val appBar: @Composable () -> Unit = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = "Adresse ändern",
            navigationIcon = appBarBackButton
        )
    }
    /**
     * Each label looks up its string resource inside the lambda, so the text is resolved from the
     * current configuration each time it is composed.
     */
    internal val streetLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.handyticket_forms_address_street))
    }
    internal val houseNumberLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.handyticket_forms_address_house_number))
    }
    internal val zipLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.handyticket_forms_address_zip))
    }
    internal val cityLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.handyticket_forms_address_city))
    }
    internal val countryLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.handyticket_forms_address_country))
    }
}
