package velrato.android.features.heartrate.domain.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.devices.ExternalConnection

/**
 * Immutable snapshot of a heart rate session; updates make a copy with the changed fields.
 */
data class HeartRateSessionState(

    val bluetoothSessionState: BluetoothSessionState = BluetoothSessionState.INITIAL,

    val websocketSessionState: WebsocketConnectionState = WebsocketConnectionState.INITIAL,

    /**
     * The device the data currently comes from. Is set while the recording is active.
     */
    val device: ExternalConnection? = null,

    /**
     * The most recent incoming value.
     */
    val hrValue: Int = 0,

    /**
     * The recorded list. The size can be limited according the process options.
     *
     * @see HeartRateSessionSquasher
     */
    val recordedHeartRate: List<HeartRate> = listOf(),

    /**
     * Timestamp to tell which heart rate to take as a start value when it should be stored
     * for a session.
     * [null] if no heart rate has been received yet.
     */
    val timestampRecordingStarted: Timestamp? = null,

    /**
     * The zone ID for the session
     */
    val zoneId: String = "",

    /**
     * The content that is linked to the session. Determines what content to save in the DB.
     */
    val contentType: Content? = null,

    /**
     * The users logged in id for the session
     */
    val userId: Int? = null,

    /**
     * The users max HR used for calculating the HR zone thresholds based on HR percentage
     */
    val userMaxHr: Int? = null,

    /**
     * The club id of the currently logged in user
     */
    val clubId: Int? = null,
) {
    /**
     * Flag to tell whether there is a sensor that is currently sending (or has sent) information.
     */
    val isRecording: Boolean
        get() = recordedHeartRate.isNotEmpty() || bluetoothSessionState == BluetoothSessionState.ACTIVE_RECORDING

    /**
     * Bluetooth progress of the sensor. Only ACTIVE_RECORDING makes isRecording true before any
     * sample has been recorded.
     */
    enum class BluetoothSessionState {
        /**
         * Initial state before connecting to a remote device.
         */
        INITIAL,

        /**
         * Enabling bluetooth failed.
         */
        ENABLING_BLUETOOTH_FAILED,

        /**
         * The sensor data couldn't be received because the user has blocked the permission.
         * Permissions can usually be given in the app settings.
         */
        NO_BLUETOOTH_PERMISSION,

        /**
         * Device was not found when trying to find the sensor.
         */
        DEVICE_NOT_FOUND,

        /**
         * A connection GATT server is established.
         */
        CONNECTING,

        /**
         * The sensor is in the process of registering the heart rate client characteristic.
         */
        ACTIVATING,

        /**
         * The sensor is registered but didn't send any heart rate information so far.
         */
        ACTIVE_PENDING_RECORD,

        /**
         * HR information has been received.
         */
        ACTIVE_RECORDING,

        /**
         * The sensor device is not present anymore
         */
        RECONNECTING
    }

    /**
     * Connection progress of the websocket, tracked apart from the bluetooth state.
     */
    enum class WebsocketConnectionState {
        /**
         * Initial state before connecting the websocket.
         */
        INITIAL,

        /**
         * The websocket connection is in the process of connecting.
         */
        CONNECTING,

        /**
         * The websocket connection is active.
         */
        ACTIVE,

        /**
         * Websocket disconnected.
         */
        DISCONNECTED,

        /**
         * Websocket failure.
         */
        FAILED
    }

    /**
     * Links a session to what it is saved against; id is null for OPEN_WORKOUT_GPS.
     */
    class Content(val type: Type, val id: String?) {

        /**
         * key is the text form of the type; keep keys unchanged if they are stored or sent.
         */
        enum class Type(val key: String) {
            /**
             * class content, where the id represents the class event id
             * content id should be [Int] or [java.util.UUID]
             */
            CLASS("class"),

            /**
             * training session content, where the id represents the training session id
             * content id should be [Int] or [java.util.UUID]
             */
            TRAINING_SESSION("training_session"),

            /**
             * video workout content, where the id represents the video workout id
             * content id should be [Int] or [java.util.UUID]
             */
            VIDEO_WORKOUT("video_workout"),

            /**
             * open gps workout content, where the id is null
             * content id should be null
             */
            OPEN_WORKOUT_GPS("open_workout"),

            /**
             * ANT session content
             * content id should be [Int] or [java.util.UUID]
             */
            ANT_SESSION("ant_session")
        }
    }
}
