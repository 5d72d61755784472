/*
 * Builds one SessionComponents at construction by copying the given logger, view cache, node
 * mirror and WebView manager into it, and also keeps the logger as its own property.
 */
package replay.internal

import app.holder.SessionComponents
import replay.view.NodeMirror
import replay.view.ViewCache
import replay.webview.WebViewManager
import snapshot.ReplayLogger

/**
 * Holds the logger and the session components built from the given dependencies.
 */
class ReplayComponentsFactory(
    logger: ReplayLogger,
    viewCache: ViewCache,
    nodeMirror: NodeMirror,
    webViewManager: WebViewManager
) {

    val logger: ReplayLogger = logger
    val sessionComponents: SessionComponents = SessionComponents().also {
        it.logger = logger
        it.viewCache = viewCache
        it.nodeMirror = nodeMirror
        it.webViewManager = webViewManager
    }

}
