// Stand-in for androidx.activity's ActivityResultRegistryOwner under the R8 name the Facebook login
// helper uses (androidx.fragment.app.N).
package androidx.fragment.app

typealias N_2 = androidx.activity.result.ActivityResultRegistryOwner
