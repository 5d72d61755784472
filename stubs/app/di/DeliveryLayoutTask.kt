// Stands in for Retrofit's converter interface (retrofit2.Converter) under the name the merged
// app.misc.CallbackHub implements for its copy of the kotlinx.serialization body converter.
package app.di

typealias DeliveryLayoutTask = retrofit2.Converter<Any?, Any?>
