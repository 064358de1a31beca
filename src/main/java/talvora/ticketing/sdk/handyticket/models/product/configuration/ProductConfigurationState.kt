/*
 * Represents where product configuration stands: a SelectRequirement step holding a PaymentMethod,
 * or a Finished step wrapping a Result of Product.
 */
package talvora.ticketing.sdk.handyticket.models.product.configuration

import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethod
import talvora.ticketing.sdk.handyticket.models.product.Product

/**
 * States of configuring a [ProductConfiguration]
 */
sealed class ProductConfigurationState {
    data class SelectRequirement(val requirement: PaymentMethod) : ProductConfigurationState()
    data class Finished(val result: Result<Product>) : ProductConfigurationState()

    /**
     * Null while a requirement is pending or when the finished result is a failure.
     */
    val product: Product?
        get() = ((this as? Finished)?.result)?.getOrNull()

}
