// Stand-in for media3 ExoPlayerImpl's component listener (package-private in media3) under the name
// the merged dispatcher uses: it reaches the player whose media metadata changed.
package playerimpl

import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player

class PlayerComponentListener(exoPlayer: Player) {
    val player: PlayerState = PlayerState(exoPlayer)

    /** The player as the listener reads it: its current media metadata. */
    class PlayerState(private val exoPlayer: Player) {
        val metadata: MediaMetadata get() = exoPlayer.mediaMetadata
    }
}
