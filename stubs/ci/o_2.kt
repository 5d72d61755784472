// Stands in for kotlinx.serialization's R8-named ci.o (a serial descriptor), named by copied
// decoder branches of the merged ActionCallback that the app never runs.
package ci

class o_2
