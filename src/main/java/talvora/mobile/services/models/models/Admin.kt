/*
 * Specializes Group for the admin role by supplying its group key and the string resources for its
 * group, male, female and diverse labels.
 */
package talvora.mobile.services.models.models

import talvora.mobile.services.models.R

class Admin : Group() {

    override val group = "admin"
    override val groupLabelRes = R.string.groups_admin_label_group
    override val maleLabelRes = R.string.groups_admin_label_male
    override val femaleLabelRes = R.string.groups_admin_label_female
    override val diverseLabelRes = R.string.groups_admin_label_diverse

}
