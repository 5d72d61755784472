// Stands in for the Facebook SDK's web dialog completion callback (WebDialog.OnCompleteListener,
// served by facebook-common) under the name the merged app.misc.CallbackHub implements.
package dialog

typealias DialogCompleteListener = com.facebook.internal.WebDialog.OnCompleteListener
