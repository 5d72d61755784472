// Stands in for Compose's Alignment.Vertical under its R8 name W0.g.
package W0

interface g_2
