// Stands in for AppCompat's AppCompatCallback under its R8 name q.o.
package q

typealias o_2 = androidx.appcompat.app.AppCompatCallback
