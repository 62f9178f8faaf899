/*
 * Acts as one Rx callback and disconnect listener whose behaviour is chosen by the kind integer
 * given to its constructor. Kinds 0 and 1 collect detailed and plain per-day activity records into
 * the service's lists as they are emitted. Kind 2 reads both lists, turns them into body metrics
 * and activity writes, zips every resulting Single and subscribes with a kind-3 callback. Kind 3,
 * and any other value, hands a new kind-1 callback to the service's bluetoothEnabler. The
 * service's lists are the shared state, so the collecting kinds must run before kind 2 reads them.
 */
package velrato.android.features.devices.domain.model.jstyle.common.service

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDay
import velrato.android.features.devices.domain.model.jstyle.common.response.model.DetailedActivityForDay
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import velrato.android.logging.Logger
import rx.Single
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.util.Calendar

class JStyleServiceCallback(val service: JStyleService, val kind: Int) : Action1<Any?>, BluetoothDeviceInteractor.DisconnectListener {

    /**
     * Kind 0 closes the connection, while every other kind cancels the notification and
     * disconnects instead. Both paths then clear the service's subscriptions, which include the
     * pending save subscribed in call, and stop the service.
     */
    override fun onDisconnected() {
        when (kind) {
            0 -> {
                service.connection.close()
                service.subscriptions.clear()
                service.stopSelf()
            }
            else -> {
                service.cancelNotification()
                service.connection.disconnect()
                service.subscriptions.clear()
                service.stopSelf()
            }
        }
    }

    override fun call(any: Any?) {
        when (kind) {
            // The cast throws ClassCastException if the emitted item is not the expected record
            // type, and duplicate records are appended as they come.
            0 -> service.detailedDays.add(any as DetailedActivityForDay)
            1 -> {
                service.activityDays.add(any as ActivityForDay)
            }
            2 -> {
                val allSinglesToBeZipped: MutableList<Single<Int>> = mutableListOf()

                val activityForDaySinglesToBeZipped: MutableList<Single<Int>> = mutableListOf()

                val bodyMetricsToBeSaved: MutableList<BodyMetric> = mutableListOf()

                // ---------------------- Activity Days ----------------------
                val activityForDays = service.activityDays
                // Sorts the service's own list in place by the records' natural order, so later
                // readers of service.activityDays also see it sorted.
                activityForDays.sort()
                for (i in activityForDays.indices) {
                    val day = activityForDays[i]
                    val log = day.toString()
                    val totalSteps = day.totalSteps
                    Logger.logWithTag("ActivityForDay : $log", null)

                    // Each metric is mapped in its own try, so a mapper exception or a null result
                    // drops only that metric for that day; the other metrics and the later days
                    // still go through.
                    try {
                        val steps = service.activityMapper.getBodyMetricFromActivity(day, Activity.STEPS)
                        if (steps != null) {
                            bodyMetricsToBeSaved.add(steps)
                        }
                    } catch (e: Exception) {
                        // nothing to do here
                    }

                    try {
                        val distance = service.activityMapper.getBodyMetricFromActivity(day, Activity.DISTANCE)
                        distance?.let { bodyMetricsToBeSaved.add(it) }
                    } catch (e: Exception) {
                        // nothing to do here
                    }

                    try {
                        val calories = service.activityMapper.getBodyMetricFromActivity(day, Activity.CALORIES)
                        calories?.let { bodyMetricsToBeSaved.add(it) }
                    } catch (e: Exception) {
                        // nothing to do here
                    }

                    try {
                        val hoursActive = service.activityMapper.getBodyMetricFromActivity(day, Activity.HOURS_ACTIVE)
                        hoursActive?.let { bodyMetricsToBeSaved.add(it) }
                    } catch (e: Exception) {
                        // nothing to do here
                    }

                    if (i < activityForDays.size - 1) {
                        val nextDay = activityForDays[i + 1]
                        val todayCal = day.timestamp.toCalendar()
                        todayCal.add(Calendar.DAY_OF_YEAR, 1)

                        val today = SharedHelpers.timestampOf(todayCal, Timestamp.Factory)
                        today.isSameDay(nextDay.timestamp)
                    }

                    try {
                        service.activityMapper.getBodyMetricFromActivity(day, Activity.SLEEP_HOURS)
                    } catch (e: Exception) {
                        // nothing to do here
                    }

                    val uid = service.userDetails.activeUserId

                    // Every day gets a removal Single, even with no steps, while the steps
                    // activity Single is added only when totalSteps is positive. For example, a
                    // day with 0 steps contributes only the removal.
                    val activityForDaySingle = service.activityInteractor.removeActivitiesForDay(uid, day.timestamp)
                    activityForDaySinglesToBeZipped.add(activityForDaySingle)

                    if (totalSteps > 0) {
                        val insertMetricSingle = service.activityInteractor.createOrUpdateStepsActivityForDay(uid, day.timestamp, day)
                        activityForDaySinglesToBeZipped.add(insertMetricSingle)
                    }
                }

                // The metrics gathered from all days go both to the service and, as a single
                // Single from bulkInsertMetrics, into this activity batch.
                service.saveBodyMetrics(bodyMetricsToBeSaved)

                val bodyLogsSingle = service.bodyMetricDataMapper.bulkInsertMetrics(bodyMetricsToBeSaved)
                activityForDaySinglesToBeZipped.add(bodyLogsSingle)

                // All activity-day Singles are folded into one zipped Single on the io scheduler.
                // It is not subscribed here but joins the outer zip built below.
                allSinglesToBeZipped.add(Single.create(ZipSinglesAction(activityForDaySinglesToBeZipped)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()))


                // ---------------------- Detailed Activity Days ----------------------
                val detailedDaySingles: MutableList<Single<Int>> = mutableListOf()
                val detailedDays = service.detailedDays
                detailedDays.sort()
                for (i in detailedDays.indices) {
                    val day = detailedDays[i]
                    val log = day.toString()
                    var sleepFromSixPm = day.sleepFromSixPm
                    Logger.logWithTag("DetailedActivityForDay : $log", null)

                    // nextDay stays null unless the next sorted record falls on the calendar day
                    // after this one, so a gap in the dates leaves it null.
                    var nextDay: DetailedActivityForDay? = null
                    if (i < detailedDays.size - 1) {
                        val nextDayNotChecked = detailedDays[i + 1]
                        // Both timestamps are forced non-null, so a record without a timestamp
                        // throws here, outside any try, and ends the whole call.
                        val todayCal = day.timestamp!!.toCalendar()
                        todayCal.add(Calendar.DAY_OF_YEAR, 1)

                        val today = SharedHelpers.timestampOf(todayCal, Timestamp.Factory)
                        if (today.isSameDay(nextDayNotChecked.timestamp!!)) {
                            nextDay = nextDayNotChecked
                        }
                    }

                    try {
                        // Sleep is split across two records. For example, 2 hours from six pm on
                        // this day plus 5 hours till six pm on the next day give 7; with no
                        // following day only the 2 hours count.
                        val sleepHours = if (nextDay != null) {
                            val sleepHoursNextDayFromSixPm = nextDay.sleepTillSixPm
                            sleepFromSixPm + sleepHoursNextDayFromSixPm
                        } else {
                            sleepFromSixPm
                        }

                        val sleepBodyMetric = service.detailedActivityForDayMapper.getBodyMetricFromActivity(Activity.SLEEP_HOURS, sleepHours, day.timestamp!!)
                        // A sleep metric of zero is neither saved nor inserted, but the sleep
                        // activity below is still written.
                        if (sleepBodyMetric.value > 0) {
                            service.saveBodyMetrics(listOf(sleepBodyMetric))
                            detailedDaySingles.add(service.bodyMetricDataMapper.bulkInsertMetrics(listOf(sleepBodyMetric)))
                        }
                    } catch (e: Exception) {
                        // nothing to do here
                    }

                    val uid = service.userDetails.activeUserId

                    // Repeats the same sum so the activity gets the same hours as the metric; the
                    // try above used the unchanged value.
                    if (nextDay != null) {
                        sleepFromSixPm += nextDay.sleepTillSixPm
                    }
                    val sleepActivityObservable = service.activityInteractor.createOrUpdateSleepActivityForDay(uid, sleepFromSixPm, day.timestamp)
                    detailedDaySingles.add(sleepActivityObservable)
                }

                allSinglesToBeZipped.add(Single.create(ZipSinglesAction(detailedDaySingles)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()))
                // The outer zip joins the activity and detailed batches. On success a kind-3
                // callback runs, and errors go to OnErrorLogException.
                val zipSingle = Single.create(ZipSinglesAction(allSinglesToBeZipped)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                val save = zipSingle
                    .subscribe(JStyleServiceCallback(service, 3), OnErrorLogException())

                // Keeping the subscription in service.subscriptions lets onDisconnected clear it
                // along with the rest.
                service.subscriptions.add(save)
            }
            else -> {
                // Reached for kind 3, which the save above creates, and for any other kind not
                // listed.
                val callback = JStyleServiceCallback(service, 1)
                service.bluetoothEnabler.submitIfAble(callback)
            }
        }
    }
}
