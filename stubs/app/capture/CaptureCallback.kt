// Stands in for zxing-android-embedded's CaptureManager barcode callback: the session it reports to.
package app.capture

class CaptureCallback(@JvmField val session: Any?)
