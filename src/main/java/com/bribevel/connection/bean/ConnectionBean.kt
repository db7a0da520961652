/*
 * Holds a parsed response (code, message and a list of type entries with id, name and person
 * count); every getter returns "" or an empty list in place of null, so callers need no null
 * checks.
 */
package com.bribevel.connection.bean

class ConnectionBean {
    private var code: String? = null
    fun getCode(): String {
        return if (code == null) "" else code!!
    }

    private var data: List<TypeBean>? = null
    fun getData(): List<TypeBean> {
        return if (data == null) ArrayList() else data!!
    }

    private var msg: String? = null
    fun getMsg(): String {
        return if (msg == null) "" else msg!!
    }

    class TypeBean {
        private var jobDictId: String? = null
        fun getJobDictId(): String {
            return if (jobDictId == null) "" else jobDictId!!
        }

        private var jobDictName: String? = null
        fun getJobDictName(): String {
            return if (jobDictName == null) "" else jobDictName!!
        }

        private var personCount = 0
        fun getPersonCount(): Int {
            return personCount
        }

        /**
         * Decimal text of the count, e.g. 0 gives "0".
         */
        fun getPersonCountText(): String {
            return personCount.toString()
        }
    }
}
