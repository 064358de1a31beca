/*
 * Sealed result that holds either a success value or a failure reason, both non-null.
 */
package talvora.mobile.services.models.models

sealed class TypedResult<out Success, out Failure> {
    /**
     * Because its failure type is Nothing, a Success can stand in for any TypedResult with the
     * same value type.
     */
    data class Success<out V : Any>(val value: V): TypedResult<V, Nothing>()
    data class Failure<out F : Any>(val reason: F): TypedResult<Nothing, F>()

    companion object
}
