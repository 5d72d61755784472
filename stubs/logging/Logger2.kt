// Stands in for the logger handle mapping.MapperUtils keeps (Timber's tree) and the SDK logger
// app.misc.CallbackHub calls statically: hands on to Timber.
package logging

import timber.log.Timber

class Logger2(val tree: Timber.Tree = Timber.asTree()) {
    companion object {
        fun log(tag: String, message: String) = Timber.tag(tag).d(message)
    }
}
