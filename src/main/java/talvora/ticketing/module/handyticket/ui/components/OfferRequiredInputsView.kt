/*
 * Renders the passenger fields an offer asks for and reports every edit as a whole new list of
 * required inputs. For each offer input, it finds the current value by matching
 * RequiredInput.itemId to the offer's inputLabelId, shows a field of the matching kind, and passes
 * the result of requiredInputs.updateItem to onNewValue. The composable keeps no state of its own.
 * The caller must store the list it receives and pass it back as requiredInputs, or edits vanish
 * on the next recomposition. A passenger caption heads a card holding the fields, and a
 * personal-data hint follows below the card.
 */
package talvora.ticketing.module.handyticket.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.forms2.inputs.InputDate
import com.talvora.libs.designsystem.core.components.forms2.inputs.InputSelect
import com.talvora.libs.designsystem.core.components.forms2.inputs.InputText
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.ticketing.module.handyticket.R
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.models.subscriptions.OfferInput
import talvora.ticketing.sdk.handyticket.models.subscriptions.OfferRequiredInputPossibleValueEnum
import talvora.ticketing.sdk.handyticket.models.subscriptions.RequiredInput
import talvora.ticketing.sdk.handyticket.models.subscriptions.getHumanReadableRequiredInputLabel
import talvora.ticketing.sdk.handyticket.models.subscriptions.updateItem
import talvora.ticketing.sdk.handyticket.models.user.UserGenderCode
import talvora.ticketing.sdk.handyticket.utils.toDateFormat

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@Composable
fun OfferRequiredInputsView(
    modifier: Modifier = Modifier,
    offerInputs: List<OfferInput>?,
    requiredInputs: List<RequiredInput> = listOf(),
    onNewValue: (List<RequiredInput>) -> Unit
) {
    // When offerInputs is null or empty nothing is drawn at all, not even the caption or the hint.
    if (offerInputs.isNullOrEmpty()) return

    Column(modifier = modifier) {
        HtCaption(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp),
            text = "Passagier"
        )
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()) {
                // The index is used only to decide whether a spacer follows the field.
                offerInputs.forEachIndexed { index, offerInput ->
                    val formatInput = offerInput.inputType

                    when (formatInput) {
                        OfferRequiredInputPossibleValueEnum.STRING -> {
                            // The input labelled TITLE is shown as a gender picker whose choice is
                            // stored as its readable string, while every other STRING input is
                            // free text.
                            if (offerInput.inputLabelId == "TITLE") {
                                val requiredInput = requiredInputs.firstOrNull { it.itemId == offerInput.inputLabelId }
                                val value = requiredInput?.value ?: ""
                                // The stored readable string is mapped back to a UserGenderCode so
                                // the picker can show the current choice; with no matching entry
                                // the lookup is made with an empty string.
                                val selectedGender: UserGenderCode? = UserGenderCode.getGenderCodeForReadableString(value)

                                // A cleared selection arrives as null and is written back as the
                                // readable string for UNKNOWN, so the stored value always holds a
                                // readable gender string after a change.
                                InputSelect(
                                    items = listOf(UserGenderCode.MALE, UserGenderCode.FEMALE, UserGenderCode.DIVERS, UserGenderCode.UNKNOWN),
                                    itemLabel = { UserGenderCode.getReadableStringForGenderCode(it) },
                                    value = selectedGender,
                                    onValueChange = {
                                        onNewValue(requiredInputs.updateItem(offerInput.inputLabelId, if (it != null) { UserGenderCode.getReadableStringForGenderCode(it) } else UserGenderCode.getReadableStringForGenderCode(
                                            UserGenderCode.UNKNOWN)))
                                    },
                                    label = { Text(offerInput.inputLabelId.getHumanReadableRequiredInputLabel()) },
                                )
                            } else {
                                val requiredInput = requiredInputs.firstOrNull { it.itemId == offerInput.inputLabelId }
                                val value = requiredInput?.value ?: ""

                                // Each keystroke sends an updated list through onNewValue, and the
                                // field shows whatever value the caller stores back under this
                                // inputLabelId.
                                InputText(
                                    value = value,
                                    onValueChange = {
                                        onNewValue(requiredInputs.updateItem(offerInput.inputLabelId, it))
                                    },
                                    label = { Text(offerInput.inputLabelId.getHumanReadableRequiredInputLabel()) }
                                )
                            }
                        }

                        OfferRequiredInputPossibleValueEnum.DATE -> {
                            // Stored dates use the pattern yyyy-MM-dd, for example 2000-01-31, and
                            // this one formatter is used both to read the stored value and to
                            // write the picked date.
                            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                            val requiredInput = requiredInputs.firstOrNull { it.itemId == offerInput.inputLabelId }
                            // An empty stored value is replaced by today's date before parsing
                            val newDateTime: ZonedDateTime =
                                requiredInput?.let {
                                    val formattedDateFromBackend = if (it.value.isEmpty()) ZonedDateTime.now().toDateFormat(
                                        HandyTicket.dateToStringFormat
                                    ) ?: "" else it.value

                                    // A stored date is placed at midnight in the device's default
                                    // zone. Without a matching entry, ZonedDateTime.now() is shown
                                    // instead, carrying the current time of day. A stored value
                                    // not in yyyy-MM-dd form makes LocalDate.parse throw during
                                    // composition.
                                    LocalDate.parse(formattedDateFromBackend, formatter)
                                        .atStartOfDay().atZone(ZoneId.systemDefault())
                                } ?: ZonedDateTime.now()

                            InputDate(
                                time = newDateTime,
                                onValueChange = {
                                    val newValue = it?.toLocalDate()?.format(formatter) ?: ""
                                    val dateWithNewValue = requiredInputs.updateItem(offerInput.inputLabelId, newValue)
                                    if (newValue.isNotBlank()) {
                                        // A null date becomes "" and blank values are not
                                        // forwarded, so clearing the picker leaves the stored date
                                        // as it was, while picking 31 Jan 2000 sends "2000-01-31".
                                        onNewValue(dateWithNewValue)
                                    }
                                },
                                label = { Text(offerInput.inputLabelId.getHumanReadableRequiredInputLabel()) },
                                trailingIcon = { Icon(imageVector = Icons.Default.DateRange, contentDescription = null) },
                            )
                        }

                        OfferRequiredInputPossibleValueEnum.DATE_TIME -> {}
                        OfferRequiredInputPossibleValueEnum.TIME -> {}
                        OfferRequiredInputPossibleValueEnum.NUMBER -> {}
                    }
                    // The spacer follows every item except the last, whatever its type, so three
                    // inputs get two 8 dp gaps.
                    if (index != offerInputs.lastIndex)
                        Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }

        // The hint lies outside the card and uses the same 12 dp padding as the card's contents,
        // so its text lines up with the fields above it.
        Column(modifier = Modifier
            .padding(12.dp)) {
            Text(
                text = stringResource(R.string.handy_ticket_personal_data_hint),
                style = GlobalTheme.typography.bodySmall
            )
        }
    }
}
