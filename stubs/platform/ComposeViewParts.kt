// Stand-ins for what the merged app.lambdas.DispatchLambda uses of Compose UI's platform layer:
// the URI handler a clicked link opens with (AccessibilityDelegate/AccessibilityNode), the compose
// view (ComposeView2) and the pooling-container listener its dispose-on-detach strategy removes
// (AttachListener). Served types.
package platform

typealias AccessibilityDelegate = androidx.compose.ui.platform.UriHandler

typealias AccessibilityNode = androidx.compose.ui.platform.UriHandler

typealias ComposeView2 = androidx.compose.ui.platform.AbstractComposeView

typealias AttachListener = androidx.customview.poolingcontainer.PoolingContainerListener
