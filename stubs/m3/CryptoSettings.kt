// Stand-in for media3's DRM crypto config (return type only).
package m3

interface CryptoSettings
