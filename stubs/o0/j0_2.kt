// Stands in for Compose's PaddingValues under its R8 name o0.j0.
package o0

interface j0_2
