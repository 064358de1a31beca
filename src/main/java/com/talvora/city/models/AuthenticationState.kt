/*
 * Models the two authentication outcomes as a closed set of subclasses.
 */
package com.talvora.city.models

sealed class AuthenticationState {
    class Authenticated : AuthenticationState()
    class NotAuthenticated : AuthenticationState()
}
