// Stands in for a library marker interface under its R8 name a5.c: the class only declares it, no
// member of it is called or overridden.
package a5

interface c
