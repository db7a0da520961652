package kotlin

import java.io.Serializable

//数据类
data   class Pair<out A, out B>(
    /** Returns first value of this pair */
    val first: A,
    /** Returns second value of this pair */
    val second: B
) : Serializable {
    /**
     * Pair(1, "x") prints as "(1, x)".
     */
    override fun toString(): String = "($first, $second)"
}
