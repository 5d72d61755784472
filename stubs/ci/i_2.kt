// Stands in for kotlinx.serialization-json's JsonBuilder under its R8 name ci.i (served).
package ci

typealias i_2 = kotlinx.serialization.json.JsonBuilder
