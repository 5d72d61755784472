// Stands in for Compose's LayoutDirection under its R8 name Q1.k.
package Q1

enum class k_2 { Ltr, Rtl }
