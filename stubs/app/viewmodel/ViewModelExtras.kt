// Stand-in: lifecycle's CreationExtras under the name the merged lambda class uses.
package app.viewmodel

typealias ViewModelExtras = androidx.lifecycle.viewmodel.CreationExtras
