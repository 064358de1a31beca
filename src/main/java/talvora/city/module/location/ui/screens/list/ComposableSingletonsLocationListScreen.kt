package talvora.city.module.location.ui.screens.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

// Content of the reload button: refresh icon, spacing and label.
internal val reloadButtonContent: @Composable RowScope.() -> Unit = {
    Icon(painter = painterResource(id = GlobalTheme.icons.refresh), contentDescription = null)
    Spacer(modifier = Modifier.width(12.dp))
    Text(text = "Erneut laden")
}
