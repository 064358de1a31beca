/*
 * Abstract generic class with no members; only its type parameter T carries information.
 */
package talvora.libs.networking.jsonParsing

abstract class TypeToken<T>
