/*
 * Renders the header card of the bonus list: a full-width logo, then one of two layouts chosen by
 * whether a profile is present. With a profile, it greets the user by first name and shows the
 * open and redeemed counts as two buttons. Each button is filled or outlined to match the current
 * filter, and a tap goes to the matching callback. Without a profile, it shows membership text and
 * a sign-up button that calls onLoginClicked. The composable holds no state of its own, so the
 * caller owns the filter and must pass a new value after a button callback before the highlighting
 * changes.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.city.bonus_program.models.Bonus
import talvora.city.bonus_program.models.BonusFilter
import talvora.city.bonus_program.models.BonusProgramProfile

/**
 * A null profile selects the sign-up layout. The filter only decides which count button is filled,
 * so a null filter leaves both outlined. The callbacks take no arguments, so the caller learns
 * which action was chosen only from which callback runs.
 */
@Composable
fun BonusListUserHeader(
    profile: BonusProgramProfile?,
    list: List<Bonus>?,
    modifier: Modifier = Modifier,
    filter: BonusFilter?,
    onOpenBonusClicked: () -> Unit,
    onRedeemedBonusClicked: () -> Unit,
    onLoginClicked: () -> Unit,
) {
    Card {
        Column {
            // Because contentDescription is null, accessibility services treat the logo as
            // decoration.
            Image(
                painter = painterResource(R.drawable.neu_sw_plus_logo),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
            if (profile != null) {
                // The greeting is one annotated string, so only the name takes the primary color
                // while the text around it keeps the style of the Text. The leading space in the
                // name segment separates it from the greeting resource. The explanation resource
                // follows the name with no space added here.
                val greeting = buildAnnotatedString {
                    append(stringResource(com.talvora.city.module.bonus_program.R.string.bonus_program_list_user_header_info_greeting))
                    // The annotation tagged user_name is closed by pop() right after the styled
                    // name, so it spans exactly the name range.
                    pushStringAnnotation(tag = "user_name", annotation = "")
                    withStyle(style = SpanStyle(color = GlobalTheme.colors.primary)) {
                        append(" ${profile.firstName}")
                    }
                    pop()
                    append(stringResource(com.talvora.city.module.bonus_program.R.string.bonus_program_list_user_header_info_explanation))
                }

                Text(
                    text = greeting,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    style = GlobalTheme.typography.titleMedium,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "Prämien für das laufende Kalenderjahr: ",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    style = GlobalTheme.typography.titleLarge,
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The open-count button appears only when a total exists. Its label subtracts
                    // redeemed from total: with total 3 and redeemed 1, it reads 2x offen.
                    if (profile.redemption.total != null) {
                        DsButton(
                            configuration = if (filter == BonusFilter.NOT_REDEEMED) {
                                DsButton.Configuration.Filled
                            } else {
                                DsButton.Configuration.Outlined
                            },
                            text = "${profile.redemption.total!! - profile.redemption.redeemed}x offen",
                            onClick = {
                                onOpenBonusClicked()
                            },
                        )
                    }
                    // This spacer is outside the total check, so it still appears above the
                    // redeemed button when the open button is left out.
                    Spacer(modifier = Modifier.height(4.dp))
                    DsButton(
                        configuration = if (filter == BonusFilter.REDEEMED) {
                            DsButton.Configuration.Filled
                        } else {
                            DsButton.Configuration.Outlined
                        },
                        text = "${profile.redemption.redeemed}x eingelöst",
                        onClick = {
                            onRedeemedBonusClicked()
                        },
                    )
                }
                // The explicit newline forces a line break whatever the width. Beyond five lines,
                // the text is cut off with an ellipsis.
                Text(
                    text = "Der Prämienkatalog wird im Jahresverlauf ergänzt und aktualisiert. Du entscheidest,\n" +
                            "wann und wofür Du Deine Prämien nutzen möchtest.",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5,
                    style = GlobalTheme.typography.bodyLarge,
                )
            } else {
                // This is the layout for no profile: membership text and a sign-up button, with no
                // counts and no filter handling.
                Text(
                    text = "Du hast als Plus-Mitglied jährlich die Möglichkeit drei Prämien auszuwählen.",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    style = GlobalTheme.typography.headlineSmall,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "Du bist Strom- als auch Multimediakunde bei uns? Dann bist Du automatisch\n" +
                            "Mitglied. Jetzt kostenlos und einmalig anmelden!",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5,
                    style = GlobalTheme.typography.bodyLarge,
                )
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    // This is the only action in this layout, and a tap calls onLoginClicked and
                    // nothing else.
                    DsButton(
                        configuration = DsButton.Configuration.Filled,
                        text = "Jetzt anmelden",
                        onClick = {
                            onLoginClicked()
                        },
                    )
                }
            }
        }
        // This spacer is the last child of the card, after the inner Column, so in both layouts it
        // adds 8 dp of empty space at the bottom of the card.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
