/*
 * Holds a value computed on first access, using double-checked locking. A volatile read serves the
 * fast path, and a re-check under the lock makes the initializer run at most once. The lock is the
 * caller's object or else the instance itself.
 */
package kotlin

import java.io.Serializable

internal class SynchronizedLazyImpl<out T>(initializer: (() -> T), lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * Comparing against UNINITIALIZED_VALUE rather than null lets a null result be cached.
     */
    @Volatile private var _value: Any? = UNINITIALIZED_VALUE
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            // Checked again under the lock so the initializer runs only once
            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the lambda frees what it captured; this happens only after _value
                    // is set, so the !! above never sees null.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializing forces initialization, so the stored form carries the value instead of the
     * lambda.
     */
    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
