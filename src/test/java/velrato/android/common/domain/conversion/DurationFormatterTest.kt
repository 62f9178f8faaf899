/*
 * Checks the exact text the duration formatter gives for its technical formats and its compact
 * format. Each case builds a Duration from whole seconds through format and compares the whole
 * string.
 */
package velrato.android.common.domain.conversion

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

/** The technical duration texts that workout timers and summaries show. */
class DurationFormatterTest {

    private val formatter = DurationFormatter()

    private fun format(seconds: Long, format: DurationFormatter.DurationFormat) =
        formatter.formatDuration(Duration(seconds, TimeUnit.SECONDS), format, TimeUnit.SECONDS)

    @Test
    fun technicalFormatsSplitHoursMinutesAndSeconds() {
        // 3725 s is 1 h, 2 min and 5 s. Every field is padded to two digits.
        assertEquals("01:02:05", format(3725, DurationFormatter.DurationFormat.TECHNICAL))
        // 3909 s is 65 min and 9 s. With no hour field, the minutes go past 59 instead of rolling
        // over into an hour.
        assertEquals("65:09", format(3909, DurationFormatter.DurationFormat.TECHNICAL_MINUTES_SECONDS))
        // Under a minute, the short form drops the minutes and keeps the leading colon: 42 s gives
        // ":42".
        assertEquals(":42", format(42, DurationFormatter.DurationFormat.TECHNICAL_SHORT))
        assertEquals("12:05", format(725, DurationFormatter.DurationFormat.TECHNICAL_SHORT))
        assertEquals("00:00:01.50", DurationFormatter.formatTechnical(Duration(0, 0, 1, 50)))
    }

    @Test
    fun compactFormatIsZeroForNothingAndMinutesSecondsUnderNinetyMinutes() {
        assertEquals("00:00", formatter.formatCompact(Duration.ZERO))
        assertEquals("89:59", formatter.formatCompact(Duration(5399, TimeUnit.SECONDS)))
    }
}
