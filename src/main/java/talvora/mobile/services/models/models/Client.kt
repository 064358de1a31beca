/*
 * Specializes Group for the client group by supplying its fixed key "client" and the Android
 * string resource IDs for its group label and its male, female and diverse labels.
 */
package talvora.mobile.services.models.models

import talvora.mobile.services.models.R

class Client : Group() {
    override val group: String = "client"
    override val groupLabelRes: Int = R.string.groups_client_label_group
    override val maleLabelRes: Int = R.string.groups_client_label_male
    override val femaleLabelRes: Int = R.string.groups_client_label_female
    override val diverseLabelRes: Int = R.string.groups_client_label_diverse
}
