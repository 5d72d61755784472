// Stand-in for Compose's MutableInteractionSource (androidx.compose.foundation.interaction).
package app.compose.extra

interface InteractionTracker
