package h

import java.io.Serializable

//数据类
data   class h_2<out A, out B>(
    /** Returns first value of this pair */
    val first: A,
    /** Returns second value of this pair */
    val second: B
) : Serializable {
    /**
     * h_2(1, "x") prints as "(1, x)".
     */
    override fun toString(): String = "($first, $second)"
}
