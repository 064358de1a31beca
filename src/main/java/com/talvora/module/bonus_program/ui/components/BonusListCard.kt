/*
 * Renders one bonus as a large content card. It builds a "valid until" subtitle from a localized
 * label and the validity end date, turns the categories into primary badges with an optional
 * leading flag badge, and hands these to ContentCard with the title, image and description. The
 * disabled flag drives the background and the partner picture's active state together. The
 * card's extra content is a row with the partner's picture and name.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.badges.Badge
import com.talvora.libs.designsystem.core.components.cards.content.ContentCard
import com.talvora.libs.designsystem.core.components.profile_picture.ProfilePicture
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.city.bonus_program.models.Bonus
import talvora.libs.utils.toDateFormat

/**
 * Card component to display a [bonus] on the Bonus program list, consisting of an image and some information.
 *
 * @param bonus to display information from.
 * @param modifier to be applied to the whole component.
 * @param selected whether the card is on selected state or not.
 * @param disabled whether the card is disabled or not; a disabled card has no background.
 * @param onClick an action to be performed when clicking the card.
 */
@Composable
fun BonusListCard(
    bonus: Bonus,
    modifier: Modifier = Modifier,
    selected: Boolean = true,
    disabled: Boolean = false,
    onClick: () -> Unit
) {
    // Validity is nullable, so a missing validity passes null to toDateFormat and that extension
    // decides the text. The pattern gives a two-digit day, a dot, a short month name and a
    // four-digit year.
    val validUntil = stringResource(R.string.bonus_program_valid_until_title) + " " +
            bonus.validity?.end.toDateFormat("dd. MMM yyyy")
    val cardModifier = if (disabled) {
        modifier
    } else {
        modifier.background(GlobalTheme.colors.background)
    }
    // The list is mutable because the flag badge may be inserted after the categories are added.
    // With no categories but a set total, the flag is the only badge.
    val categoriesChips: MutableList<Badge.Content> = mutableListOf()
    bonus.categories.forEach { category ->
        categoriesChips.add(
            Badge.Content(category.title, style = Badge.Style.Primary)
        )
    }
    // A quantity-limited bonus gets a flag chip in front of the category chips
    if (bonus.redemptions?.total != null) {
        // Inserting at index 0 shifts the categories right, so categories A and B with a total
        // give Flag, A, B. Only a non-null total matters, so a total of zero still adds the flag.
        categoriesChips.add(
            0,
            Badge.Content(
                stringResource(R.string.bonus_detail_quantity_limitation_chip_title),
                style = Badge.Style.Flag
            )
        )
    }
    // The card stays clickable either way, so a bonus that can't be redeemed still opens its
    // detail, which tells why.
    ContentCard(
        configuration = ContentCard.Configuration.Large,
        title = bonus.title,
        modifier = cardModifier,
        subtitle = validUntil,
        iconRes = bonus.imageURL,
        footer = bonus.subtitle,
        onClick = { onClick() },
        badges = categoriesChips,
        highlighted = selected
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                // Clearing this picture's semantics hides it from accessibility services, so the
                // partner name is read only once, from the Text below.
                ProfilePicture(
                    configuration = ProfilePicture.Configuration.Letter,
                    size = ProfilePicture.Size.Small,
                    modifier = Modifier.clearAndSetSemantics {  },
                    source = bonus.partner.thumbnailURL,
                    initials = bonus.partner.name.take(1),
                    isDisabled = disabled
                )
            }
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = bonus.partner.name,
                fontSize = 13.sp
            )
        }
    }
}
