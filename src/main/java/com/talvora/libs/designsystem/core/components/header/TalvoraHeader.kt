/*
 * Draws a fixed page header of 70dp of empty space, the library's default logo centered across the
 * full width, and then 50dp more space.
 */
package com.talvora.libs.designsystem.core.components.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.R

@Composable
fun TalvoraHeader() {
    // The spacers and the column go straight into the caller's layout, so they stack only when the
    // caller puts this inside a vertical container.
    Spacer(modifier = Modifier.height(70.dp))
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.default_logo),
            contentDescription = "Acme",
        )
    }
    Spacer(modifier = Modifier.height(50.dp))
}
