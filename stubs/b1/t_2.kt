// Stands in for a Compose UI internal class under its R8 name b1.t (util.Utils2.newRecorder
// creates one with no arguments).
package b1

open class t_2
