// Stand-in for CameraX's FocusMeteringAction.
package metering

class MeteringAction
