// Stands in for a library value under its R8 name m4.z, created empty to fill T4.n's slots.
package m4

class z_2
