// Stands in for a subtree layout handle under the R8 name l4.i.
package l4

class i_2
