// Stand-in for a library host type the merged holder's kind-1 constructor takes (type only).
package app.callbacks3

interface SettingsViewHolder
