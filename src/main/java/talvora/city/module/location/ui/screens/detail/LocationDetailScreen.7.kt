package talvora.city.module.location.ui.screens.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.location.R
import talvora.city.sdk.location.models.LocationCarsharing
import talvora.city.sdk.oidc.TalvoraOidc
import talvora.libs.utils.ExternalUtils
import org.koin.androidx.compose.get

@Composable
fun CarsharingInfoBody(
    location: LocationCarsharing,
    modifier: Modifier = Modifier,
    oidc: TalvoraOidc = get()
) {
    val context = LocalContext.current

    val authenticationState by oidc.ulmAuthenticationService.authenticationStateFlow.collectAsStateWithLifecycle()

    val vehicles = location.vehicles ?: emptyList()

    // Fall back to counting the listed vehicles when the location gives no totals
    val availableCount = location.vehicleAvailable ?: vehicles.count { it.available == true }
    val totalCount = location.vehicleCount ?: vehicles.size

    Text(
        text = stringResource(R.string.location_carsharing_available_vehicles, availableCount, totalCount),
        color = GlobalTheme.colors.onSurfaceHighEmphasis,
        style = GlobalTheme.typography.titleMedium
    )

    Spacer(modifier = Modifier.height(12.dp))

    Card(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            vehicles.forEachIndexed { index, vehicle ->
                CarsharingVehicleItem(vehicle)
                if (index < vehicles.size - 1) {
                    HorizontalDivider()
                }
            }
        }
    }

    Spacer(modifier = Modifier.height(16.dp))

    // Signed-in users pass their access token along to the booking page
    val tokenParameter = if (authenticationState.isAuthenticated) {
        "&oic=" + authenticationState.authenticationToken!!.accessToken.value
    } else {
        ""
    }

    DsButton(
        text = stringResource(R.string.location_carsharing_open_booking),
        onClick = {
            ExternalUtils.openBrowser(context, location.placeLink + tokenParameter)
        },
        modifier = Modifier.fillMaxWidth()
    )
}
