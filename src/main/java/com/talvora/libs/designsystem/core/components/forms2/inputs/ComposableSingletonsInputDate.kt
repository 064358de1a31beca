/*
 * Holds the fixed composable content pieces for the date input as single shared lambda instances:
 * uppercase accept and decline button labels, a clear icon, and a time label. The labels read
 * their text from string resources.
 */
package com.talvora.libs.designsystem.core.components.forms2.inputs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.R

object ComposableSingletonsInputDate {
  /**
   * Labels are uppercased after the resource lookup, so every translation is shown in capitals.
   */
  internal val lambda819156117: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.ds_input_date_accept).uppercase())
  }

  internal val lambda_98114921: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.ds_input_date_decline).uppercase())
  }

  internal val lambda1515518150: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Clear,
        contentDescription = "Clear"
    )
  }

  internal val lambda_1992915150: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.design_system_time)
    )
  }
}
