// Stands in for Compose's Alignment.Horizontal under its R8 name W0.h.
package W0

interface h_2
