package h

/**
 * The initializer runs at most once, with the lazy locking on itself.
 */
fun <T> a(initializer: () -> T): Lazy<T> = i_2(initializer)
