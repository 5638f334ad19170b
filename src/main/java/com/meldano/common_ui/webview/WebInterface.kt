package com.meldano.common_ui.webview

object WebInterface {
    /**
     * `javascript:` 호출 문자열을 생성함. String 값은 작은따옴표로 감쌈.
     *
     * @return
     * - `javascript:function_name('value1', 'value2')`
     */
    fun <T : Any> createFunctionString(functionName: String, vararg values: T): String {
        var returnValues = "javascript:$functionName("
        Generic(String::class.java).apply {
            // Each value goes in through its string template form, quoted with backslashes,
            // apostrophes and line breaks escaped when checkType accepts it.
            values.forEachIndexed { i, value ->
                val addValue = if (this.checkType(value)) {
                    "'${value.toString().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")}'"
                } else {
                    "$value"
                }
                returnValues += addValue
                // The comma goes only between values. With no values the result is
                // "javascript:name()".
                if (i != values.lastIndex) returnValues += ", "
            }
        }
        returnValues += ")"
        return returnValues
    }
}
