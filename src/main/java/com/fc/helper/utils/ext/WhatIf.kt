/*
 * Generic inline helpers that run a lambda depending on a Boolean? flag or on a predicate applied
 * to the receiver. Most return the receiver so calls can be chained, while whatIfMap returns the
 * result of the chosen branch. The tryCatch wrappers pass a thrown Exception to a handler.
 */
package com.fc.helper.utils.ext

/**
 * A null flag counts as false, so whatIf runs only when the flag is explicitly true.
 */
inline fun <T> T.whatIf(given: Boolean?, whatIf: (T) -> Unit): T {
    if (given == true) {
        whatIf(this)
    }
    return this
}

/**
 * Both null and false take the whatIfNot branch, and the original nullable value is returned
 * unchanged.
 */
inline fun Boolean?.whatIf(
    crossinline whatIf: () -> Unit,
    crossinline whatIfNot: () -> Unit
): Boolean? {
    if (this == true) {
        whatIf()
    } else {
        whatIfNot()
    }
    return this
}

inline fun <T> T.whatIf(
    given: (T) -> Boolean, crossinline whatIf: () -> Unit
): T {
    if (given(this)) {
        whatIf()
    }
    return this
}

inline fun <T> T.whatIf(
    given: (T) -> Boolean,
    crossinline whatIf: () -> Unit,
    crossinline whatIfNot: () -> Unit
): T {
    if (given(this)) {
        whatIf()
    } else {
        whatIfNot()
    }
    return this
}


inline fun <T, R> T.whatIfMap(given: Boolean?, whatIf: (T) -> R, whatIfNot: (T) -> R): R {
    return if (given == true) {
        whatIf(this)
    } else {
        whatIfNot(this)
    }
}

inline fun <T, R> T.whatIfMap(given: Boolean?, o: R, whatIf: (T) -> R): R {
    return if (given == true) {
        whatIf(this)
    } else {
        o
    }
}


/**
 * Only Exception subclasses reach catchFun; any other Throwable propagates, and finallyFun runs in
 * either case.
 */
inline fun tryCatch(
    crossinline tryFun: () -> Unit,
    crossinline catchFun: (Exception) -> Unit,
    crossinline finallyFun: () -> Unit
) {
    try {
        tryFun()
    } catch (e: Exception) {
        catchFun(e)
    } finally {
        finallyFun()
    }
}

inline fun tryCatch(
    crossinline tryFun: () -> Unit,
    crossinline catchFun: (Exception) -> Unit
) {
    try {
        tryFun()
    } catch (e: Exception) {
        catchFun(e)
    }
}

inline fun tryCatch(crossinline tryFun: () -> Unit) {
    try {
        tryFun()
    } catch (_: Exception) {
    }
}
