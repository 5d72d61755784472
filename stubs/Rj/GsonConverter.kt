// Stands in for retrofit2's GsonConverterFactory under its R8 name Rj (built as GsonConverter(gson)).
package Rj

import com.google.gson.Gson
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

fun GsonConverter(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)
