// Stand-in for Compose's OverscrollEffect passed to the scrollable modifier.
package app.interaction

interface Interaction
