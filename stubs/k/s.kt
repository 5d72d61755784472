// Stands in for the R8-named k.s (the back-press callback a copied PaymentAuthWebViewActivity lambda
// of the merged ActionCallback receives); the app never runs that branch.
package k

class s
