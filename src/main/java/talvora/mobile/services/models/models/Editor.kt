/*
 * Defines the editor group, which supplies the string resources that Group uses to label editors
 * by gender.
 */
package talvora.mobile.services.models.models

import talvora.mobile.services.models.R

/**
 * Each label getter returns a fixed resource id, which getGroupLabel and getPersonLabel resolve.
 */
class Editor : Group() {
    override val group: String
        get() = "editor"

    override val groupLabelRes: Int
        get() = R.string.groups_editor_label_group
    override val maleLabelRes: Int
        get() = R.string.groups_editor_label_male
    override val femaleLabelRes: Int
        get() = R.string.groups_editor_label_female
    override val diverseLabelRes: Int
        get() = R.string.groups_editor_label_diverse
}
