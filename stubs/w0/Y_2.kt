// Stands in for an R8-renamed result class of Stripe's payment UI (w0.Y) that
// OrderInfoResultHandler's library branch (kind 1) receives; the app itself never creates one.
package w0

class Y_2
