// Stand-in for media3's media-source event dispatcher (parameter type only).
package q3

interface Dispatcher
