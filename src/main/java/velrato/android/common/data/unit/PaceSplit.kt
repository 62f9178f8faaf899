/*
 * Every field is mutable, so the code building a split can fill in or change its values after
 * construction.
 */
package velrato.android.common.data.unit

/**
 * One split of a GPS path: its elevation change, time (s) and distance (in sections); minPace and
 * maxPace hold the latitude and longitude where the split ends, null while it is still open.
 */
class PaceSplit(var elevation: Int, var time: Double, var distance: Double) {
    var minPace: Double? = null
    var maxPace: Double? = null
}
