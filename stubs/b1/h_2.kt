// Stands in for an R8-renamed class of Stripe's payment UI (b1.h) that OrderInfoResultHandler's
// library branch (kind 1) receives; the app itself never creates one.
package b1

class h_2
