// Stand-ins for the credential manager's callback (x2.c, a = the result) and response (x2.k) under their
// R8 names.
package x2

interface c {
    fun a(result: Any?)
}

class k_2
