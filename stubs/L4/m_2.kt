// Stands in for Lottie's default network cache provider under its R8 name L4.m: `a` is the context
// whose cache folder holds the animation cache.
package L4

import android.content.Context

class m_2(@JvmField val a: Context)
