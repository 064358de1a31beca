/*
 * Supplies one shared composable lambda that the module's navigation graph uses as the content of
 * the become-customer route.
 */
package com.talvora.city.module.new_sw

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.talvora.city.module.new_sw.ui.screens.become_customer.NeuSWBecomeCustomerScreen

internal object ComposableSingletonsNeuSWModuleNavigationServiceKt {
  /**
   * Ignores its back stack entry and passes no NavController to the screen.
   */
  val becomeCustomerContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    NeuSWBecomeCustomerScreen()
  }
}
