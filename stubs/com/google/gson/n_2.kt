// Stands in for com.google.gson.Gson under its R8 name n (d = fromJson(json, class)).
package com.google.gson

class n_2 {
    private val gson = Gson()

    fun <T> d(type: Class<T>, json: String?): T? = gson.fromJson(json, type)
}
