/*
 * Wraps one epoch-millisecond value that never changes after construction; every derived moment is
 * a new Timestamp. Day, week and month boundaries are found by copying the value into a fresh
 * default Calendar, adjusting its fields and reading the millis back. These boundaries follow the
 * device's time zone and the locale's week start. Ordering, equality and hashing use the
 * milliseconds alone. The companion object, named Factory, offers static constructors for Java and
 * Kotlin callers.
 */
package velrato.android.common.data.unit

import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * A point in time, kept in milliseconds since the epoch; day helpers use the device's time zone.
 */
class Timestamp(value: Long, unit: TimeUnit = TimeUnit.MILLISECONDS) : Comparable<Timestamp>, Serializable {

    /**
     * Renamed on the JVM so the property getter does not clash with the explicit getMillis(); the
     * constructor's unit is folded in here, so 90 SECONDS gives 90000.
     */
    @get:JvmName("millisValue")
    val millis: Long = unit.toMillis(value)

    fun getMillis(): Long = millis

    /**
     * Widens an Int so Int callers reach the same primary constructor.
     */
    constructor(value: Int, unit: TimeUnit = TimeUnit.MILLISECONDS) : this(value.toLong(), unit)

    /**
     * TimeUnit.toSeconds truncates toward zero: 1999 ms gives 1 s and -1500 ms gives -1 s.
     */
    @get:JvmName("secondsValue")
    val seconds: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(millis)

    /**
     * getSeconds, toUnixTime, getSyncFromValue and the other seconds-named methods below all
     * return this same truncated value.
     */
    fun getSeconds(): Long = seconds

    fun toUnixTime(): Long = seconds

    fun getSyncFromValue(): Long = seconds

    fun toMillis(): Long = millis

    val timeInMillis: Long
        get() = millis

    fun toSeconds(): Long = seconds

    fun toEpochSeconds(): Long = seconds

    /** The form the API takes timestamps in: epoch seconds. */
    fun toApiTimestamp(): Long = seconds

    fun toEpochTime(): Long = seconds

    fun getTimeValue(): Long = seconds

    fun toTimestampValue(): Long = seconds

    /**
     * A new Date on each call, so changing it leaves this Timestamp untouched.
     */
    fun toDate(): Date = Date(millis)

    /**
     * Builds a fresh Calendar in the default zone and locale each time, so every field getter
     * below repeats that work.
     */
    fun toCalendar(): Calendar = Calendar.getInstance().apply { timeInMillis = millis }

    val year: Int
        get() = toCalendar().get(Calendar.YEAR)

    /** Zero-based, as Calendar.MONTH. */
    val month: Int
        get() = toCalendar().get(Calendar.MONTH)

    val dayOfMonth: Int
        get() = toCalendar().get(Calendar.DAY_OF_MONTH)

    /**
     * Uses Calendar's constants, where SUNDAY is 1 and SATURDAY is 7, whatever the locale's week
     * start.
     */
    val dayOfWeek: Int
        get() = toCalendar().get(Calendar.DAY_OF_WEEK)

    val hour: Int
        get() = toCalendar().get(Calendar.HOUR_OF_DAY)

    val minute: Int
        get() = toCalendar().get(Calendar.MINUTE)

    /**
     * Zero and negative values both count as unset.
     */
    @get:JvmName("isUnsetValue")
    val isUnset: Boolean
        get() = millis <= 0L

    /**
     * Keeps the calendar date and replaces the time of day, with milliseconds cleared.
     */
    fun withTime(hour: Int, minute: Int, second: Int): Timestamp = fromCalendar(toCalendar().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, second)
        set(Calendar.MILLISECOND, 0)
    })

    fun startOfDay(): Timestamp = withTime(0, 0, 0)

    fun noon(): Timestamp = withTime(12, 0, 0)

    /**
     * Lands on the day's last millisecond, so no moment of the same day is after it.
     */
    fun endOfDay(): Timestamp = fromCalendar(toCalendar().apply {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    })

    fun startOfWeek(): Timestamp {
        val calendar = startOfDay().toCalendar()
        // Walks back one day at a time from midnight until the locale's first weekday: with a
        // Monday start, a Wednesday takes two steps and a Monday none.
        while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.firstDayOfWeek) {
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        return fromCalendar(calendar)
    }

    /**
     * Six days after the week's start, then moved to that day's last millisecond.
     */
    fun endOfWeek(): Timestamp = fromCalendar(startOfWeek().toCalendar().apply { add(Calendar.DAY_OF_YEAR, 6) }).endOfDay()

    /**
     * Midnight of day 1 of the same month and year.
     */
    fun startOfMonth(): Timestamp = fromCalendar(startOfDay().toCalendar().apply { set(Calendar.DAY_OF_MONTH, 1) })

    /**
     * getActualMaximum gives the month's real length, such as 29 for February in a leap year,
     * before moving to the last millisecond.
     */
    fun endOfMonth(): Timestamp = fromCalendar(toCalendar().apply {
        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    }).endOfDay()

    /**
     * Adds raw milliseconds with no calendar adjustment; a negative amount moves back.
     */
    fun plus(millisToAdd: Long): Timestamp = Timestamp(millis + millisToAdd)

    /**
     * A difference in milliseconds, not a Timestamp; positive when this lies after other.
     */
    fun minus(other: Timestamp): Long = millis - other.millis

    /**
     * Calendar.add carries into month and year, so one day after a year's last day lands in the
     * next year, and the clock time is kept across daylight-saving changes.
     */
    fun plusDays(days: Int): Timestamp = fromCalendar(toCalendar().apply { add(Calendar.DAY_OF_YEAR, days) })

    fun isBefore(other: Timestamp): Boolean = millis < other.millis

    fun isAfter(other: Timestamp): Boolean = millis > other.millis

    /**
     * Compares the two midnights, so 00:10 and 23:50 of one local day match.
     */
    fun isSameDay(other: Timestamp): Boolean = startOfDay() == other.startOfDay()

    /**
     * Two moments share a week when their week starts match, which depends on the locale's first
     * weekday.
     */
    fun isSameWeek(other: Timestamp): Boolean = startOfWeek() == other.startOfWeek()

    /** True on the first day of its week (the locale's week start). */
    fun isStartOfWeek(): Boolean = isSameDay(startOfWeek())

    /**
     * The year is checked too, so the same month of different years does not match.
     */
    fun isSameMonth(other: Timestamp): Boolean = year == other.year && month == other.month

    /** Whole calendar days from this day to the other's day, negative when the other lies before. */
    fun daysBetween(other: Timestamp): Int {
        // Measuring noon to noon keeps daylight-saving shifts away from the day edges: across a
        // spring-forward night the gap is 23 hours.
        val from = noon().millis
        val to = other.noon().millis
        // Rounding absorbs the lost or gained hour: 23/24 and 25/24 both give 1 day.
        return Math.round((to - from) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
    }

    fun absDaysBetween(other: Timestamp): Int = Math.abs(daysBetween(other))

    /**
     * Compared with the clock at call time, so the answer changes once midnight passes.
     */
    fun isToday(): Boolean = isSameDay(now())

    @get:JvmName("isTodayValue")
    val isToday: Boolean
        get() = isToday()

    fun isTomorrow(): Boolean = isSameDay(now().plusDays(1))

    @get:JvmName("isTomorrowValue")
    val isTomorrow: Boolean
        get() = isTomorrow()

    fun isYesterday(): Boolean = isSameDay(now().plusDays(-1))

    @get:JvmName("isYesterdayValue")
    val isYesterday: Boolean
        get() = isYesterday()

    /**
     * Compares only the year field in the device's time zone.
     */
    fun isThisYear(): Boolean = year == now().year

    @get:JvmName("isThisYearValue")
    val isThisYear: Boolean
        get() = isThisYear()

    /**
     * After today's last millisecond, so only moments from tomorrow's midnight on count.
     */
    fun isAfterToday(): Boolean = isAfter(now().endOfDay())

    /**
     * Before today's midnight; earlier moments of today do not count.
     */
    fun isBeforeToday(): Boolean = isBefore(now().startOfDay())

    @get:JvmName("isBeforeTodayValue")
    val isBeforeToday: Boolean
        get() = isBeforeToday()

    /**
     * A moment equal to the current millisecond is neither in the future nor in the past.
     */
    fun isInFuture(): Boolean = millis > System.currentTimeMillis()

    @get:JvmName("isInFutureValue")
    val isInFuture: Boolean
        get() = isInFuture()

    fun isInPast(): Boolean = millis < System.currentTimeMillis()

    /** True when this moment lies before the start of today. */
    fun isStale(): Boolean = isBeforeToday()

    /**
     * Ordering agrees with equals, since both use millis alone.
     */
    override fun compareTo(other: Timestamp): Int = millis.compareTo(other.millis)

    override fun equals(other: Any?): Boolean = other is Timestamp && other.millis == millis

    override fun hashCode(): Int = millis.hashCode()

    /**
     * Shows the raw millisecond count; format() gives the readable form.
     */
    override fun toString(): String = "Timestamp($millis)"

    /** The moment as "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
    fun format(): String = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(toDate())

    /**
     * The factory property hands out this companion object itself to callers that want an
     * instance.
     */
    companion object Factory {

        @JvmStatic
        val factory: Factory
            get() = this

        // Lets Kotlin write Timestamp(calendar) as if it were a constructor.
        operator fun invoke(calendar: Calendar): Timestamp = fromCalendar(calendar)

        @JvmStatic
        fun now(): Timestamp = Timestamp(System.currentTimeMillis())

        // Midnight at the start of the current local day.
        @JvmStatic
        fun today(): Timestamp = now().startOfDay()

        @JvmStatic
        fun currentTimestampMillis(): Long = System.currentTimeMillis()

        @JvmStatic
        fun fromMillis(millis: Long): Timestamp = Timestamp(millis)

        // Converts through TimeUnit.SECONDS, so 90 gives 90000 ms; fromUnix does the same.
        @JvmStatic
        fun fromSeconds(seconds: Long): Timestamp = Timestamp(seconds, TimeUnit.SECONDS)

        @JvmStatic
        fun fromSeconds(seconds: Int): Timestamp = fromSeconds(seconds.toLong())

        @JvmStatic
        fun fromMillis(millis: Int): Timestamp = fromMillis(millis.toLong())

        @JvmStatic
        fun fromUnix(seconds: Long): Timestamp = fromSeconds(seconds)

        // Takes only the calendar's instant, so its time zone does not change the result.
        @JvmStatic
        fun fromCalendar(calendar: Calendar): Timestamp = Timestamp(calendar.timeInMillis)

        @JvmStatic
        fun toCalendar(timestamp: Timestamp): Calendar = timestamp.toCalendar()

        @JvmStatic
        fun getYear(timestamp: Timestamp): Int = timestamp.year

        @JvmStatic
        fun getMonth(timestamp: Timestamp): Int = timestamp.month

        /** Start of the day that lies the given number of days from today. */
        @JvmStatic
        fun startOfDayOffset(days: Int): Timestamp = today().plusDays(days)
    }
}
