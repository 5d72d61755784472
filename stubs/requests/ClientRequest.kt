// Stand-in for the Play services request a TaggedHandler remote call sends (ApiFeatureRequest or
// the FIDO credential options): a safe-parcelable request.
package requests

typealias ClientRequest = com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
