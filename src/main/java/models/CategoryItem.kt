package models

/**
 * One category of the horizontal category list (QuanomexRecyclerAdapter type 2): its name, how many
 * items it holds, and whether it is the selected one.
 */
class CategoryItem(val name: String?, val count: Int, var selected: Boolean)
