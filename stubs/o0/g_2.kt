// Stands in for Compose's Arrangement.Horizontal under its R8 name o0.g.
package o0

interface g_2
