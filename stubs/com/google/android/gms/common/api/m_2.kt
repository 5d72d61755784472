// Stand-in for Play services' GoogleApi under its R8 name (the client a TaggedHandler remote call
// belongs to).
package com.google.android.gms.common.api

typealias m_2 = GoogleApi<*>
