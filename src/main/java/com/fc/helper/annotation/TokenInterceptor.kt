/*
 * Dagger qualifier that tells the token-interceptor binding apart from other bindings of the same
 * type.
 */
package com.fc.helper.annotation

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TokenInterceptor
