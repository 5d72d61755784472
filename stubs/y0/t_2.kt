// Stands in for a library delegate under its R8 name y0.t, handed to B8.e once it is created.
package y0

interface t_2
