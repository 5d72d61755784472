// Stands in for the view-model creation extras under the R8 name k4.b0 (served androidx lifecycle).
package k4

typealias b0_2 = androidx.lifecycle.viewmodel.CreationExtras
