package h

fun Throwable.addSuppressed(exception: Throwable) {
    // Self-suppression is skipped, since Throwable.addSuppressed rejects it with
    // IllegalArgumentException.
    if (this !== exception) {
        h.q.b_2.a.a(this, exception)
    }
}
