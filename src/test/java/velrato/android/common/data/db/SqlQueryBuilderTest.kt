/*
 * Chains SqlQueryBuilder calls and compares the SQL text that build() produces.
 */
package velrato.android.common.data.db

import org.junit.Assert.assertEquals
import org.junit.Test

/** The query building that the repositories read the local database with. */
class SqlQueryBuilderTest {

    @Test
    fun whereClausesQuoteTextAndLeaveNumbersBare() {
        val sql = SqlQueryBuilder().selectAll().from("activity")
            .where("name").whereEquals("O'Neil")
            .addAndCondition("deleted").whereEquals(0)
            .orderBy("timestamp", "_id").limit(5)
            .build().sql
        // Text is wrapped in single quotes with each inner quote doubled, and numbers go in as
        // written.
        assertEquals("SELECT * FROM activity WHERE name = 'O''Neil' AND deleted = 0 ORDER BY timestamp, _id LIMIT 5", sql)
    }

    @Test
    fun inListsAndNullChecks() {
        val sql = SqlQueryBuilder().select("_id", "name").from("plan")
            .where("plan_id").whereInIds(listOf(1, 2, 3))
            .addAndCondition("guid").whereInQuoted(listOf("a", "b'c"))
            .addAndCondition("deleted_at").whereIsNull()
            .build().sql
        // Id lists are joined with commas and no spaces, quoted lists escape the same way as
        // whereEquals, and whereIsNull adds IS NULL with no value.
        assertEquals("SELECT _id, name FROM plan WHERE plan_id IN (1,2,3) AND guid IN ('a','b''c') AND deleted_at IS NULL", sql)
    }
}
