/*
 * Declares an interceptor class that has no members or behaviour.
 */
package talvora.city.sdk.oidc.dpop

class DPoPInterceptor {}
