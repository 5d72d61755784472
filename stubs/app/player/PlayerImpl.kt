// Stands in for a video player listener of CameraSurfaceHolder: it holds the platform MediaPlayer
// whose output surface TaskRunnable (kind 7) detaches.
package app.player

import android.media.MediaPlayer

class PlayerImpl(val player: MediaPlayer)
