// Stands in for Glide's Transition under the R8 name E6.c.
package E6

interface c
