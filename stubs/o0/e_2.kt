// Stands in for Compose's Arrangement.Vertical under its R8 name o0.e.
package o0

interface e_2
