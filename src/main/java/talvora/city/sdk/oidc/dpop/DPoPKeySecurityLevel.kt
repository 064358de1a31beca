package talvora.city.sdk.oidc.dpop

/**
 * Ranks where the key is stored, with a higher value meaning stronger hardware isolation.
 */
enum class DPoPKeySecurityLevel(
    val value: Int,
) {
    STRONGBOX(2),
    TEE(1),
    SOFTWARE(0),
}
