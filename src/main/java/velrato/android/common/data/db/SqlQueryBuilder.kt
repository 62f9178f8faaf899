package velrato.android.common.data.db

import java.util.Stack

/**
 * Builds an SQL query by appending chunks to a stack; [build] joins them into a [SqlQuery].
 */


class SqlQueryBuilder {

    /**
     * Chunks are concatenated in insertion order by build; the stack is only used so appendList
     * can pop its trailing separator.
     */
    val parts = Stack<String>()

    inner class SqlQuery(val sql: String)

    fun appendClause(keyword: String, value: String) {
        parts.add(" ")
        parts.add(keyword)
        parts.add(" ")
        parts.add(value)
    }

    /**
     * An empty list makes pop remove the chunk added before it, or throw EmptyStackException when
     * nothing precedes it.
     */
    fun appendList(list: List<String>) {
        for (item in list) {
            parts.add(item)
            parts.add(", ")
        }
        // Removes the trailing separator.
        parts.pop()
    }

    fun appendRaw(query: String) {
        parts.add(query)
    }

    fun leftJoin(joinTable: String) {
        appendClause("LEFT JOIN", joinTable)
    }

    fun on(column: String) {
        appendClause("ON", column)
    }

    fun where(column: String) {
        appendClause("WHERE", column)
    }

    fun addAndCondition(column: String) {
        appendClause("AND", column)
    }

    fun whereEquals(value: Any) {
        // Single quotes are doubled so a string literal stays well formed, e.g. O'Neil becomes
        // 'O''Neil'.
        val valueString = "\'${value.toString().replace("'", "''")}\'"
        // Numbers are written unquoted so they compare as numbers.
        appendClause("=", if (value !is Number) valueString else value.toString())
    }

    fun whereNotEquals(value: Number) {
        val quotedValue = "\'$value\'"
        appendClause("!=", value.toString())
    }

    fun whereLessOrEqual(value: Number) {
        appendClause("<=", value.toString())
    }

    fun whereGreaterOrEqual(value: Number) {
        appendClause(">=", value.toString())
    }
    fun whereGreaterThan(value: Number) {
        appendClause(">", value.toString())
    }

    /**
     * Turns a list like [1, 2, 3] into (1,2,3). The pattern also strips every dot, so 1.5 would
     * become 15.
     */
    fun whereInIds(ids: List<*>) {
        // Strips the list's brackets, dots and whitespace.
        val idsString = ids.toString()
            .replace("[\\[.\\].\\s+]".toRegex(), "")
        appendClause("IN", "($idsString)")
    }

    fun whereInQuoted(ids: List<String>) {
        // Quotes each entry and doubles embedded quotes before joining.
        val quoted = ids.map { "'${it.replace("'", "''")}'" }
        // Whitespace inside the quoted entries is removed as well, so "a b" becomes 'ab'.
        val idsString = quoted.toString()
            .replace("[\\[.\\].\\s+]".toRegex(), "")
        appendClause("IN", "($idsString)")
    }

    fun whereNotNull() {
        parts.add(" ")
        parts.add("IS NOT NULL")
    }

    fun whereIsNull() {
        parts.add(" ")
        parts.add("IS NULL")
    }

    fun selectMax(column: String) {
        parts.add("SELECT")
        parts.add(" ")
        parts.add("max($column)")
    }

    fun selectCount() {
        parts.add("SELECT")
        parts.add(" ")
        parts.add("count(distinct _id) as count")
    }

    fun select(vararg columns: String) {
        parts.add("SELECT")
        parts.add(" ")
        appendList(columns.asList())
    }

    fun selectAll() {
        parts.add("SELECT")
        parts.add(" ")
        parts.add("*")
    }

    fun from(vararg tables: String) {
        parts.add(" ")
        parts.add("FROM")
        parts.add(" ")
        appendList(tables.asList())

    }

    fun orderBy(vararg orderByColumns: String) {
        parts.add(" ")
        parts.add("ORDER BY")
        parts.add(" ")
        appendList(orderByColumns.asList())
    }

    fun groupBy(vararg groupByColumns: String) {
        parts.add(" ")
        parts.add("GROUP BY")
        parts.add(" ")
        appendList(groupByColumns.asList())
    }

    fun limit(limit: Int) {
        appendClause("LIMIT", limit.toString())
    }

    /**
     * Calls append in order and leaves parts untouched, so build can be called repeatedly and
     * later appends extend the same query.
     */
    fun build(): SqlQuery {
        val stringBuilder = StringBuilder()
        for (stringChunk in parts) {
            stringBuilder.append(stringChunk)
        }
        return SqlQuery(stringBuilder.toString())
    }

    companion object
}
