// Stands in for the DI runtime's R8-named provider type (oc.a) that the copied next-action branch of
// the merged ActionCallback receives; the app never runs that branch.
package oc

class a_2
