/*
 * Joins string lists and arrays with a separator, and splits query-like strings on &, = or comma.
 * When joining, null input gives an empty string. The split helpers instead return null when the
 * input is null or yields no parts, so callers must check for null rather than for an empty list.
 */
package app.common

import com.bribevel.addfriend.bean.CodeDetailBean

object StringUtils {
    fun joinPersonNames(list: List<CodeDetailBean.CodeDetail>?): String {
        if (list == null) {
            return ""
        } else {
            val sb = StringBuilder()

            for (i in list.indices) {
                sb.append(list[i].personName)

                // The separator goes between items only, so names A, B, C give A、B、C with none
                // after the last.
                if (i != list.size - 1) {
                    sb.append("、")
                }
            }
            return sb.toString()
        }

    }
    /**
     * A null array gives an empty string, the same as an empty one.
     */
    fun joinArray(ss: Array<String>?): String {
        val sb= StringBuilder()
        ss?.let {
         for (i in ss.indices) {
            sb.append(ss[i])

            if (i != ss.size - 1) {
                sb.append(",")
            }
        }
    }

        return sb.toString()

    }

    fun joinList(list: List<String>?): String {
        val sb= StringBuilder()
       list?.let {
         for (i in list.indices) {
            sb.append(list[i])

            if (i != list.size - 1) {
                sb.append(",")
            }
        }
    }

        return sb.toString()

    }


    //分割数组
    fun splitAmpersand(query: String?): List<String>? {
        var result: ArrayList<String>? = null
        if (query != null) {
            // Only trailing empty parts are dropped: a&&b& yields [a, , b], while an empty string
            // or && yields nothing and the method returns null.
            for (name in query.split("&".toRegex()).dropLastWhile { it.isEmpty() }) {
                if (result == null) {
                    result = ArrayList()
                }
                result.add(name)
            }
        }
        return result
    }
    fun splitEquals(query: String?): List<String>? {
        var result: ArrayList<String>? = null
        if (query != null) {
            for (name in query.split("=".toRegex()).dropLastWhile { it.isEmpty() }) {
                if (result == null) {
                    result = ArrayList()
                }
                result.add(name)
            }
        }
        return result
    }
    fun splitComma(query: String?): List<String>? {
        var result: ArrayList<String>? = null
        if (query != null) {
            for (name in query.split(",".toRegex()).dropLastWhile { it.isEmpty() }) {
                if (result == null) {
                    result = ArrayList()
                }
                result.add(name)
            }
        }
        return result
    }
}
