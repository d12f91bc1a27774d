/*
 * IOException subtype carrying only a message, so any handler that catches IOException also
 * catches it.
 */
package com.fc.helper.annotation

import java.io.IOException

class NoNetworkException(message: String) : IOException(message) {
}
