// Stand-in: Glide's ModelLoader.LoadData under the name the merged helper uses.
package model

typealias LoadData = com.bumptech.glide.load.model.ModelLoader.LoadData<Any>
