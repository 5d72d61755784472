// Stands in for CameraX's API 33 DynamicRangesCompat implementation (camera-camera2 internal) under its
// R8 name E.d: holds the camera's dynamic range profiles.
package E

import android.hardware.camera2.params.DynamicRangeProfiles

class d_2(val profiles: DynamicRangeProfiles)
