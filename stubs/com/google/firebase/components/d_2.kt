// Stands in for firebase-components' ComponentDiscovery.RegistrarNameRetriever (package-private in
// the served library, R8 name d_2): w(context) lists the ComponentRegistrar class names that the
// discovery service's manifest meta-data names.
package com.google.firebase.components

interface d_2 {
    fun w(context: Any?): List<String>
}
