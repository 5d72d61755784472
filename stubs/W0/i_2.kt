// Stands in for Compose's Alignment under its R8 name W0.i.
package W0

interface i_2
