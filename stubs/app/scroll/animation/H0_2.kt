// Stands in for Compose's scrolling scope under the R8 name H0 (a = its ScrollingLogic).
package app.scroll.animation

class H0_2(@JvmField val a: K0_2)
