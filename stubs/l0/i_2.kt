// Stands in for Compose's BringIntoView request under its R8 name l0.i.
package l0

class i_2
