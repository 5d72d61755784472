// Stands in for Glide's Options (com.bumptech.glide.load.Options) under its R8 name k6.i.
package k6

class i_2(@JvmField val options: com.bumptech.glide.load.Options = com.bumptech.glide.load.Options())
