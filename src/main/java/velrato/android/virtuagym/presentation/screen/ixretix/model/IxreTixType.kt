/*
 * The two values of IxreTixType. MEMBER is declared first, so its ordinal is 0.
 */
package velrato.android.virtuagym.presentation.screen.ixretix.model

/**
 * The tab the search screen opens on: members or groups. Passed as a Serializable extra.
 */
enum class IxreTixType {
    MEMBER,
    GROUP
}
