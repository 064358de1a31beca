/*
 * Fieldless class, so an instance carries no data of its own.
 */
package talvora.city.sdk.new_sw.models.anyline

class EnergyAnylineKeyRequestBody
