/*
 * Turns a training session's stored GPS data into a path and distance splits for map display.
 * parseGpsPath rebuilds absolute points from a start point and relative offsets, summing active
 * distance and time while skipping segments that touch a pause. calculatePaceSplits walks that
 * path, closing a split each time active distance crosses the next kilometer or mile boundary and
 * interpolating the time and position at each crossing. toLatLngs extracts those crossing
 * positions, and convertElevationDelta turns two altitudes into a gain in meters or feet depending
 * on the user's unit.
 */
package velrato.android.ui.activity.presentation.screen.training.gpsmap.model

import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsPointJsonModel
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import velrato.android.activity_core.trainingsessions.model.TrainingSessionPauseTimeFrame
import velrato.android.activity_core.trainingsessions.parser.TrainingSessionPausesJsonParser
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.PaceSplit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsStartPointJsonModel
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathPoint
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPointJsonParser
import javax.inject.Inject

class TrainingSessionGpsPathInteractor @Inject constructor() {

    /**
     * Its distance unit picks both the split length and the elevation unit, so it must be injected
     * before calculatePaceSplits or convertElevationDelta runs.
     */
    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var distanceConverter: DistanceConverter

    /**
     * Returns an empty list for fewer than two points. A split's time is in seconds and its
     * distance is a fraction of one section, so a full split has distance 1.0. Only closed splits
     * get a crossing position. Worked example in km: active distances 0, 600 and 1200 m at 0, 180
     * and 360 s give a closed first split of 1.0 over 300 s and an open second split of 0.2 over
     * 60 s.
     */
    fun calculatePaceSplits(gpsPoints: List<GpsPathPoint>): ArrayList<PaceSplit> {
        val result = ArrayList<PaceSplit>()

        if (gpsPoints.size <= 1) {
            return result
        }

        // Active time and distance at the last closed boundary; the open split is measured from
        // here.
        var totalTimeS = 0.0
        var totalDistanceM = 0.0
        // Split length in meters: one kilometer or one mile, depending on the user's distance unit.
        val sectionDistanceM = if (userDetails.distanceUnit == DistanceUnit.KM) {
            1000.0
        } else {
            1609.344
        }

        val pathPointIterator = gpsPoints.iterator()
        if (!pathPointIterator.hasNext()) throw UnsupportedOperationException("Empty collection can't be reduced.")

        var index = 1
        var currentPoint = pathPointIterator.next()
        while (pathPointIterator.hasNext()) {
            val previousPoint = currentPoint
            currentPoint = pathPointIterator.next()

            // The first split is created on the first pair. It is seeded with the current point's
            // altitude so that this altitude can later be turned into a delta.
            if (result.isEmpty()) {
                result.add(PaceSplit(
                        elevation = currentPoint.point.altitudeInMeters,
                        time = 0.0,
                        distance = 0.0
                ))
            }

            // Boundary of the open split: 1000 m while one km split exists, 2000 m once there are
            // two.
            val splitCount = result.size
            val splitBoundaryM = splitCount * sectionDistanceM

            val nextSplit = result.last()

            // Keeps the open split up to date even when no boundary is crossed, so the last split
            // reports its partial time and distance.
            nextSplit.time = currentPoint.activeDurationInSeconds - totalTimeS
            nextSplit.distance = (currentPoint.activeDistanceInMeters - totalDistanceM) / sectionDistanceM

            // Check if we've hit the limit for this section.
            if (currentPoint.activeDistanceInMeters >= splitBoundaryM) {
                val distanceBetweenPoints = currentPoint.activeDistanceInMeters - previousPoint.activeDistanceInMeters
                val deltaTime = currentPoint.activeDurationInSeconds - previousPoint.activeDurationInSeconds
                // In the example, the pair 600 to 1200 m crosses 1000 m with a 200 m overshoot.
                // That gives overshootTime = 180 × 200 / 600 = 60 s, so the split closes at 1000 m
                // and 300 s.
                val overshootDistance = currentPoint.activeDistanceInMeters - splitBoundaryM
                // Time spent beyond the split boundary, interpolated linearly.
                val overshootTime = deltaTime * overshootDistance / distanceBetweenPoints
                val splitDistance = currentPoint.activeDistanceInMeters - overshootDistance
                val splitTime = currentPoint.activeDurationInSeconds - overshootTime
                nextSplit.distance = (splitDistance - totalDistanceM) / sectionDistanceM
                nextSplit.time = splitTime - totalTimeS
                // The split's elevation changes from the altitude stored at its start into a
                // signed difference in the user's unit.
                nextSplit.elevation = convertElevationDelta(nextSplit.elevation, currentPoint.point.altitudeInMeters)

                // Position of the split boundary between the two points.
                val boundaryFraction = overshootDistance / distanceBetweenPoints
                // Latitude of the crossing goes into minPace and longitude into maxPace, both
                // stepped back from the current point by boundaryFraction. toLatLngs reads them in
                // that order.
                nextSplit.minPace = currentPoint.point.latitude - (currentPoint.point.latitude - previousPoint.point.latitude) * boundaryFraction
                nextSplit.maxPace = currentPoint.point.longitude - (currentPoint.point.longitude - previousPoint.point.longitude) * boundaryFraction

                // The new open split starts with the overshoot already counted and the current
                // point's altitude as its base.
                result.add(PaceSplit(
                        elevation = currentPoint.point.altitudeInMeters,
                        time = overshootTime,
                        distance = overshootDistance / sectionDistanceM
                ))

                totalDistanceM = splitDistance
                totalTimeS = splitTime
            }

            // index is the position of currentPoint, so this runs once, at the final point, and
            // converts the open split's altitude into a delta.
            if (index == gpsPoints.lastIndex) {
                val openSplit = result.last()
                openSplit.elevation = convertElevationDelta(openSplit.elevation, currentPoint.point.altitudeInMeters)
            }
            index++
        }

        return result
    }

    companion object {

        @JvmStatic
        fun parseGpsPath(startPointJson: String?, pointsJson: String?, pauseList: String?): ArrayList<GpsPathPoint> {

            val result = arrayListOf<GpsPathPoint>()

            // Parse starting point.
            var startPoint: GpsPoint? = null
            startPoint = if (startPointJson.isNullOrEmpty()) {
                null
            } else {
                val jsonObject = Gson().fromJson(startPointJson, TrainingSessionGpsStartPointJsonModel::class.java)
                // The start point's timestamp is 0, so the first unpaused segment adds the first
                // point's whole ts to active time.
                GpsPoint(jsonObject.lat, jsonObject.lng, jsonObject.alt, 0)
            }

            val origin = startPoint ?: return result

            var currentPathPoint: GpsPathPoint? = GpsPathPoint(origin, 0.0, 0, false)

            // Parse the distance points
            val distancePoints: List<TrainingSessionGpsPointJsonModel> = pointsJson?.let { GpsPointJsonParser.fromJson(it) }.orEmpty()

            if (distancePoints.isEmpty()) {
                result.add(currentPathPoint!!)
                return result
            }

            // Parse the list of pauses
            val timeFrames = TrainingSessionPausesJsonParser.parsePauses(pauseList)

            var accDistance = 0.0
            var accTime = 0L
            distancePoints.forEach {
                // Distance points are stored relative to the start point.
                val nextPoint = GpsPoint(
                        origin.latitude + it.lat / 100000.0,
                        origin.longitude + it.lng / 100000.0,
                        origin.altitudeInMeters + it.alt,
                        it.ts
                )

                val previousPoint = currentPathPoint!!.point

                // A segment counts as paused when either end falls inside any pause. It then adds
                // no distance or time, but it is still kept in the path with its flag set.
                val isPaused = previousPoint.isInPause(timeFrames) || nextPoint.isInPause(timeFrames)

                val deltaDistance = when {
                    isPaused -> 0.0
                    else -> nextPoint.distanceTo(previousPoint, true).toDouble()
                }
                accDistance += deltaDistance
                accTime += if (isPaused) {
                    0L
                } else {
                    nextPoint.timestampSeconds - previousPoint.timestampSeconds
                }

                currentPathPoint = GpsPathPoint(
                        point = nextPoint,
                        activeDistanceInMeters = accDistance,
                        activeDurationInSeconds = accTime,
                        pathIsPartOfPause = isPaused
                )
                result.add(currentPathPoint!!)
            }

            return result
        }

        private fun GpsPoint.isInPause(timeFrames: List<TrainingSessionPauseTimeFrame>): Boolean {
            timeFrames.forEach {
                if (this.timestampSeconds.isInPause(it)) {
                    return true
                }
            }
            return false
        }

        /**
         * Pause ranges are half-open: a timestamp equal to pauseStart is paused, and one equal to
         * pauseEnd is not.
         */
        private fun Long.isInPause(pauseTimeFrame: TrainingSessionPauseTimeFrame): Boolean {
            // A pause without an end is still running.
            val pauseEnd = pauseTimeFrame.pauseEnd
            return this >= pauseTimeFrame.pauseStart && (pauseEnd == null || this < pauseEnd)
        }

        @JvmStatic
        fun toLatLngs(list: ArrayList<PaceSplit>):ArrayList<LatLng> {
            return ArrayList(list.filter { it.minPace != null && it.maxPace != null }.map {
                LatLng(it.minPace!!, it.maxPace!!)
                })
        }
    }



    /**
     * Returns end minus start. For users whose unit is not km, the meter difference is scaled to
     * feet and truncated toward zero, so 10 m becomes 32.
     */
    fun convertElevationDelta(startElevation: Int, endElevation: Int): Int {
        return when (userDetails.distanceUnit == DistanceUnit.KM) {
            true -> endElevation - startElevation
            false -> ((endElevation - startElevation) * 3.28084F).toInt()
        }
    }
}
