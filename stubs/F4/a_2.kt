// Stands in for androidx.viewbinding's ViewBinding under its R8 name F4.a.
package F4

typealias a_2 = androidx.viewbinding.ViewBinding
