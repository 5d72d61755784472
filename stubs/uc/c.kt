// Stands in for a Hilt entry-point marker of the singleton component
// (dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint)
// under its R8 name uc.c.
package uc

interface c
