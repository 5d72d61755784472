// Stands in for the logger handle mapping.MapperUtils keeps (Timber's tree): hands on to Timber.
package logging

import timber.log.Timber

class Logger2(val tree: Timber.Tree = Timber.asTree())
