// Stands in for kotlinx.coroutines' FlowCollector under its R8 name Oh.j.
package Oh

typealias j_2 = kotlinx.coroutines.flow.FlowCollector<Any?>
