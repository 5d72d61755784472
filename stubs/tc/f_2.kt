// Stands in for Hilt's ActivityRetainedLifecycle implementation (dagger.hilt.android.internal
// .lifecycle.RetainedLifecycleImpl) under its R8 name tc.f: the lifecycle object of a retained
// activity component; nothing is registered on it here.
package tc

class f_2
