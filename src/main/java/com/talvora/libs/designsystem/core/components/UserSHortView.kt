/*
 * Draws a user summary as a centered column: a large avatar, the display name, and an optional row
 * of outlined buttons. Callers describe each button with an Action, and invoke turns that Action's
 * resource ids into an icon and a label. Each Action's callback is passed straight to its button,
 * so this view keeps no state of its own.
 */
package com.talvora.libs.designsystem.core.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.profile_picture.ProfilePicture
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.mobile.services.models.models.UserShort

object UserSHortView {
    /**
     * icon must be a drawable id for painterResource and title a string id for stringResource.
     * onClick is forwarded unchanged.
     */
    data class Action(
        val icon: Int,
        val title: Int,
        val onClick: () -> Unit
    )

    /**
     * Declared as an operator, so callers write UserSHortView(user, actions).
     */
    @Composable
    operator fun invoke(user: UserShort, actions: List<Action>) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ProfilePicture gets both the picture source and the display name, with a fixed
            // Avatar configuration and Large size.
            ProfilePicture(
                ProfilePicture.Configuration.Avatar,
                ProfilePicture.Size.Large,
                source = user.profilePicture,
                initials = user.displayName
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = user.displayName, style = GlobalTheme.typography.titleLarge)
            // An empty list emits neither the 12dp spacer nor the row, so the column ends at the
            // name.
            if(actions.isNotEmpty()){
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment =Alignment.Top
                ) {
                    // Buttons appear left to right in list order, with no spacing or wrapping. The
                    // icons have a null contentDescription, so the title text is each button's
                    // only label.
                    actions.forEach { action ->
                        DsButton(
                            configuration = DsButton.Configuration.Outlined,
                            text = stringResource(id = action.title),
                            onClick = action.onClick,
                            leadingIcon = {
                                Icon(
                                    painter = painterResource(action.icon),
                                    contentDescription = null,
                                    tint = GlobalTheme.colors.primary
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
