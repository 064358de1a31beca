/*
 * Describes an authentication backend: it exposes the current authentication state as a StateFlow
 * and supplies OkHttp interceptors and an authenticator, while its suspending account operations
 * report failure through Result.
 */
package com.talvora.city.services

import com.talvora.city.models.AuthenticationState
import talvora.mobile.services.models.models.Credentials
import talvora.mobile.services.models.models.RegisterCredentials
import talvora.mobile.services.models.models.RegisterUser
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Authenticator
import okhttp3.Interceptor

interface IdentityProvider {

    val authenticationStateFlow: StateFlow<AuthenticationState>

    val interceptors: List<Interceptor>

    val authenticator: Authenticator

    suspend fun login(credentials: Credentials): Result<Unit>

    suspend fun logout(): Result<Unit>

    suspend fun register(user: RegisterUser, credentials: RegisterCredentials): Result<Unit>

    /**
     * Takes the new password twice, the second as its confirmation; the meaning of the returned
     * Boolean is left to each implementation.
     */
    suspend fun change(
        oldPassword: String,
        newPassword: String,
        newPasswordConfirmed: String
    ): Result<Boolean>
}
