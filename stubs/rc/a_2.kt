// Stands in for a Hilt entry-point marker of the singleton component (dagger.hilt.android
// .internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
// under its R8 name rc.a.
package rc

interface a_2
