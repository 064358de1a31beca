/*
 * Lists the gender values that Group.getPersonLabel uses to choose a label resource.
 */
package talvora.mobile.services.models.models

enum class Gender {
    NULL,
    MALE,
    FEMALE,
    DIVERSE
}
