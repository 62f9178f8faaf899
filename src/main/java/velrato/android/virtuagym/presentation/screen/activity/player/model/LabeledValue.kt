/*
 * Pairs a string value with a string label, both fixed at construction.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.model

/**
 * Not a data class, so equality compares references rather than contents.
 */
class LabeledValue(val value: String, val label: String)
