// Stands in for Glide's DrawableCrossFadeTransition under the R8 name E6.a.
package E6

class a_2 : c
