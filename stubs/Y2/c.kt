// Stands in for the R8-named Y2.c, the creation extras the copied Link view-model factory branch of
// the merged ActionCallback receives; the app never runs that branch.
package Y2

class c
