/*
 * Assembles an SQL string from chunks pushed in call order, and build joins them from bottom to
 * top. Methods must therefore be called in the order their SQL should read, and nothing checks
 * that the result is valid. For example, from("t").where("a").whereEquals(3) builds "SELECT * FROM
 * t WHERE a = 3", with from adding the SELECT * itself. Values given to whereEquals are quoted and
 * escaped, while column, table and list arguments are inserted as given.
 */
package velrato.android.common.data.db

import java.util.Stack

/**
 * Builds an SQL query by appending chunks to a stack; [build] joins them into a [SqlQuery].
 */


class SqlQueryBuilder {

    val parts = Stack<String>()

    inner class SqlQuery(val sql: String) {
        val query: String
            get() = sql
    }

    /**
     * Each clause starts with its own space, so clauses chain without the caller adding
     * separators: ("LIMIT", "10") appends " LIMIT 10".
     */
    fun appendClause(keyword: String, value: String): SqlQueryBuilder = apply {
        parts.add(" ")
        parts.add(keyword)
        parts.add(" ")
        parts.add(value)
    }

    /**
     * Expects a non-empty list: with none, pop removes the chunk added just before, or throws
     * EmptyStackException if nothing was added.
     */
    fun appendList(list: List<String>): SqlQueryBuilder = apply {
        for (item in list) {
            parts.add(item)
            parts.add(", ")
        }
        // Removes the trailing separator.
        parts.pop()
    }

    fun appendRaw(query: String): SqlQueryBuilder = apply {
        parts.add(query)
    }

    fun leftJoin(joinTable: String): SqlQueryBuilder = apply {
        appendClause("LEFT JOIN", joinTable)
    }

    fun on(column: String): SqlQueryBuilder = apply {
        appendClause("ON", column)
    }

    fun where(column: String): SqlQueryBuilder = apply {
        appendClause("WHERE", column)
    }

    fun addAndCondition(column: String): SqlQueryBuilder = apply {
        appendClause("AND", column)
    }

    /**
     * Non-numbers are wrapped in single quotes with inner quotes doubled, so O'Brien becomes
     * 'O''Brien'; numbers go in bare, as in " = 5".
     */
    fun whereEquals(value: Any): SqlQueryBuilder = apply {
        val valueString = "\'${value.toString().replace("'", "''")}\'"
        appendClause("=", if (value !is Number) valueString else value.toString())
    }

    fun whereNotEquals(value: Number): SqlQueryBuilder = apply {
        val quotedValue = "\'$value\'"
        appendClause("!=", value.toString())
    }

    fun whereLessOrEqual(value: Number): SqlQueryBuilder = apply {
        appendClause("<=", value.toString())
    }

    fun whereGreaterOrEqual(value: Number): SqlQueryBuilder = apply {
        appendClause(">=", value.toString())
    }
    fun whereGreaterThan(value: Number): SqlQueryBuilder = apply {
        appendClause(">", value.toString())
    }

    /**
     * For [1, 2, 3] the text "[1, 2, 3]" becomes "1,2,3", which gives " IN (1,2,3)"; an empty list
     * gives " IN ()".
     */
    fun whereInIds(ids: List<*>): SqlQueryBuilder = apply {
        // Strips the list's brackets, dots and whitespace.
        val idsString = ids.toString()
            .replace("[\\[.\\].\\s+]".toRegex(), "")
        appendClause("IN", "($idsString)")
    }

    /**
     * Each value is quoted and escaped before the same stripping, so ["a", "b"] gives " IN
     * ('a','b')".
     */
    fun whereInQuoted(ids: List<String>): SqlQueryBuilder = apply {
        val quoted = ids.map { "'${it.replace("'", "''")}'" }
        val idsString = quoted.toString()
            .replace("[\\[.\\].\\s+]".toRegex(), "")
        appendClause("IN", "($idsString)")
    }

    /**
     * Adds no column of its own and follows where or and: where("c").whereNotNull() gives " WHERE
     * c IS NOT NULL".
     */
    fun whereNotNull(): SqlQueryBuilder = apply {
        parts.add(" ")
        parts.add("IS NOT NULL")
    }

    fun whereIsNull(): SqlQueryBuilder = apply {
        parts.add(" ")
        parts.add("IS NULL")
    }

    fun selectMax(column: String): SqlQueryBuilder = apply {
        parts.add("SELECT")
        parts.add(" ")
        parts.add("max($column)")
    }

    /**
     * Counts distinct _id values under the alias count, so the queried table needs an _id column.
     */
    fun selectCount(): SqlQueryBuilder = apply {
        parts.add("SELECT")
        parts.add(" ")
        parts.add("count(distinct _id) as count")
    }

    fun select(vararg columns: String): SqlQueryBuilder = apply {
        parts.add("SELECT")
        parts.add(" ")
        appendList(columns.asList())
    }

    fun selectAll(): SqlQueryBuilder = apply {
        parts.add("SELECT")
        parts.add(" ")
        parts.add("*")
    }

    fun from(vararg tables: String): SqlQueryBuilder = apply {
        // A query that starts at FROM selects all columns.
        if (parts.isEmpty()) {
            selectAll()
        }
        parts.add(" ")
        parts.add("FROM")
        parts.add(" ")
        appendList(tables.asList())

    }

    fun orderBy(vararg orderByColumns: String): SqlQueryBuilder = apply {
        parts.add(" ")
        parts.add("ORDER BY")
        parts.add(" ")
        appendList(orderByColumns.asList())
    }

    fun groupBy(vararg groupByColumns: String): SqlQueryBuilder = apply {
        parts.add(" ")
        parts.add("GROUP BY")
        parts.add(" ")
        appendList(groupByColumns.asList())
    }

    fun limit(limit: Int): SqlQueryBuilder = apply {
        appendClause("LIMIT", limit.toString())
    }

    fun and(column: String): SqlQueryBuilder = addAndCondition(column)

    fun and_(column: String): SqlQueryBuilder = addAndCondition(column)

    fun isEqualTo(value: Any): SqlQueryBuilder = whereEquals(value)

    fun equalTo(value: Any): SqlQueryBuilder = whereEquals(value)

    fun selectAllFrom(vararg tables: String): SqlQueryBuilder = selectAll().from(*tables)

    /**
     * parts is never cleared, so building again returns the same text plus anything appended
     * since.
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
