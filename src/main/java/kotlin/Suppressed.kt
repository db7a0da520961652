/*
 * Adds exception as suppressed on this, ignoring attempts to suppress itself.
 */
package kotlin

fun Throwable.addSuppressed(exception: Throwable) {
    if (this !== exception) {
        kotlin.internal.IMPLEMENTATIONS.addSuppressed(this, exception)
    }
}
