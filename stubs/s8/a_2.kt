// Stands in for a library object under its R8 name s8.a that one constructor keeps as its target; no
// member of it is read.
package s8

class a_2
