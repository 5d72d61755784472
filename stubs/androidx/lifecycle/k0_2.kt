// Stands in for lifecycle's R8-named k0, the saved-state holder the copied Link view-model factory
// branch of the merged ActionCallback receives; the app never runs that branch.
package androidx.lifecycle

class k0_2
