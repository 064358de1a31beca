/*
 * Defines the employee group, whose getters give Group's label lookups their employee-specific
 * strings.
 */
package talvora.mobile.services.models.models

import talvora.mobile.services.models.R

class Employee : Group() {
    /**
     * This key is the same string that Group.from maps to an Employee instance.
     */
    override val group: String
        get() = "employee"

    override val groupLabelRes: Int
        get() = R.string.groups_employee_label_group
    override val maleLabelRes: Int
        get() = R.string.groups_employee_label_male
    override val femaleLabelRes: Int
        get() = R.string.groups_employee_label_female
    override val diverseLabelRes: Int
        get() = R.string.groups_employee_label_diverse
}
