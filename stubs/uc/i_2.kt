// Stands in for a Hilt entry-point marker of the singleton component
// (dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule
// entry point) under its R8 name uc.i.
package uc

interface i_2
