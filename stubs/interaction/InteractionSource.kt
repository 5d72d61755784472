// Stands in for Compose foundation's InteractionSource under its R8 name.
package interaction

typealias InteractionSource = androidx.compose.foundation.interaction.InteractionSource
