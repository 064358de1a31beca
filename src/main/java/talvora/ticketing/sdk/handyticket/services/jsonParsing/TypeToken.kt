/*
 * Declares an empty abstract generic class with no members of its own.
 */
package talvora.ticketing.sdk.handyticket.services.jsonParsing

abstract class TypeToken<T> {}
