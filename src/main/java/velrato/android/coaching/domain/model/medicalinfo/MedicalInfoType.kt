/*
 * Lists the medical and intake record kinds, each paired with the exact string stored in the type
 * column and exchanged with the server.
 */
package velrato.android.coaching.domain.model.medicalinfo

/**
 * The kinds of medical and intake records kept for a client, with the type string stored in the
 * "type" column and exchanged with the server.
 */
enum class MedicalInfoType(val technicalValue: String) {
    /**
     * A constant can be renamed freely, but changing its technicalValue would stop it matching
     * stored rows and server data.
     */
    INJURY("injury"),
    INJURY_EXTRA_INFO("injury_extra_info"),
    DISEASE("disease"),
    DISEASE_EXTRA_INFO("disease_extra_info"),
    EMERGENCY_PHONE_NUMBER("emergency_phone_number"),
    EMERGENCY_CONTACT_NAME("emergency_contact_name"),
    MAIN_GOAL("main_goal"),
    MAIN_GOAL_EXTRA_INFO("main_goal_extra_info"),
    MANDATORY_INTAKE("mandatory_intake")
}
