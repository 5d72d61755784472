// Stands in for dagger.hilt.internal.GeneratedComponent (a marker) under its R8 name wc.a.
package wc

interface a_2
