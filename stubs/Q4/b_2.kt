// Stands in for WorkManager's ConstraintListener under its R8 name Q4.b.
package Q4

interface b_2 {
}
