// Stands in for retrofit2.Retrofit.Builder under the name the code uses (callFactory set as a
// property); hands every call on to the real builder.
package app.di

import okhttp3.Call
import retrofit2.Converter
import retrofit2.Retrofit

class RetrofitBuilder {
    private val builder = Retrofit.Builder()

    var callFactory: Call.Factory? = null
        set(value) {
            field = value
            if (value != null) builder.callFactory(value)
        }

    fun baseUrl(baseUrl: String): RetrofitBuilder = apply { builder.baseUrl(baseUrl) }

    fun addConverterFactory(factory: Converter.Factory): RetrofitBuilder =
        apply { builder.addConverterFactory(factory) }

    fun build(): RetrofitClient = builder.build()
}
