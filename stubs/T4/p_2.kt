// Stands in for WorkManager's WorkSpec under the R8 name T4.p (a = the work id).
package T4

class p_2(@JvmField val a: String)
