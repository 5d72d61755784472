// Stand-in: androidx.viewbinding's ViewBinding under its R8 name F4.
package F4

typealias ViewBinding = androidx.viewbinding.ViewBinding
