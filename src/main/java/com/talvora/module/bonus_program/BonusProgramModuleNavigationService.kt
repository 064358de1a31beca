/*
 * Registers the bonus program's Compose destinations on a NavGraphBuilder, binding each route
 * pattern to a screen that receives the shared NavController. The host reads startDestinationRoute
 * and calls getNavGraph while building its graph. Every query argument is optional with a default,
 * so callers may leave any of them out. None of the parsed arguments is passed to a screen here;
 * each composable gets only the NavController.
 */
package com.talvora.module.bonus_program

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.talvora.module.bonus_program.ui.screens.customer_center.RedeemInCustomerCenterScreen
import com.talvora.module.bonus_program.ui.screens.detail.BonusDetailScreen
import com.talvora.module.bonus_program.ui.screens.form.BonusRedemptionFormScreen
import com.talvora.module.bonus_program.ui.screens.list.BonusListScreen
import com.talvora.module.bonus_program.ui.screens.login.BonusProgramLoginScreen
import com.talvora.module.bonus_program.ui.screens.profile.BonusProgramProfileScreen
import com.talvora.module.bonus_program.ui.screens.redemption.BonusRedeemedScreen
import com.talvora.module.bonus_program.ui.screens.redemption.ViewCodeAgainScreen

import talvora.ui.navigation.services.ModuleNavigationService

class BonusProgramModuleNavigationService() : ModuleNavigationService() {
    /**
     * Matches the argument-free "bonus/list" route exactly, so the list opens with no category
     * filter.
     */
    override val startDestinationRoute: String = "bonus/list"

    override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
        navGraphBuilder.composable(route = "bonus/list") {
            BonusListScreen(navController = navController)
        }

        // Opens the same list screen with an optional filter: "bonus/list?categoryId=7" yields the
        // string "7", while "bonus/list" alone matches the plain route registered above.
        navGraphBuilder.composable(
            route                = "bonus/list?categoryId={categoryId}",
            arguments = listOf(
                navArgument("categoryId") {
                    type = NavType.StringType
                    defaultValue = null
                    nullable = true
                },
            ),
        ) {
            BonusListScreen(navController = navController)
        }

        navGraphBuilder.composable(
            route                = "bonus/login?comingFromSettings={comingFromSettings}",
            arguments = listOf(
                navArgument("comingFromSettings") {
                    // Non-null with default false, so "bonus/login" yields false and
                    // "bonus/login?comingFromSettings=true" is parsed as a boolean true.
                    type = NavType.BoolType
                    defaultValue = false
                    nullable = false
                },
            ),
        ) {
            BonusProgramLoginScreen(navController = navController)
        }

        navGraphBuilder.composable(
            route                = "bonus/detail?bonusId={bonusId}",
            arguments = listOf(
                navArgument("bonusId") {
                    // Nullable with a null default, so the detail route still matches when no
                    // bonusId is given, and the argument is then null.
                    type = NavType.StringType
                    defaultValue = null
                    nullable = true
                },
            ),
        ) {
            BonusDetailScreen(navController = navController)
        }

        // The two arguments are independent: "bonus/redemption?bonusId=5" leaves additionalValues
        // null. Because additionalValues is a single string, structured data must be encoded into
        // it, and the caller must URL-escape it.
        navGraphBuilder.composable(
            route                = "bonus/redemption?bonusId={bonusId}&additionalValues={additionalValues}",
            arguments = listOf(
                navArgument("bonusId") {
                    type = NavType.StringType
                    defaultValue = null
                    nullable = true
                },
                navArgument("additionalValues") {
                    type = NavType.StringType
                    defaultValue = null
                    nullable = true
                },
            ),
        ) {
            BonusRedeemedScreen(navController = navController)
        }

        navGraphBuilder.composable(
            route                = "bonus/redemption/form?bonusId={bonusId}",
            arguments = listOf(
                navArgument("bonusId") {
                    type = NavType.StringType
                    defaultValue = null
                    nullable = true
                },
            ),
        ) {
            BonusRedemptionFormScreen(navController = navController)
        }

        // All three arguments are optional strings. A title or logo value containing reserved
        // characters such as '&' or '/' must be URL-encoded, or the query will split wrongly.
        navGraphBuilder.composable(
            route                = "bonus/redeem/customerCenter?bonusId={bonusId}&bonusTitle={bonusTitle}&partnerLogo={partnerLogo}",
            arguments = listOf(
                navArgument("bonusId") {
                    type = NavType.StringType
                    defaultValue = null
                    nullable = true
                },
                navArgument("bonusTitle") {
                    type = NavType.StringType
                    defaultValue = null
                    nullable = true
                },
                navArgument("partnerLogo") {
                    type = NavType.StringType
                    defaultValue = null
                    nullable = true
                },
            ),
        ) {
            RedeemInCustomerCenterScreen(controller = navController)
        }

        // Has no arguments, so only the exact path "bonus/user/profile" matches.
        navGraphBuilder.composable(
            route                = "bonus/user/profile",
        ) {
            BonusProgramProfileScreen(navController = navController)
        }

        // The path differs from "bonus/redemption" and "bonus/redemption/form", so these three
        // routes never match each other's URIs even though they share a prefix.
        navGraphBuilder.composable(
            route                = "bonus/redemption/code?bonusId={bonusId}",
            arguments = listOf(
                navArgument("bonusId") {
                    type = NavType.StringType
                    defaultValue = null
                    nullable = true
                },
            ),
        ) {
            ViewCodeAgainScreen(navController = navController)
        }
    }
}
