// Stands in for Retrofit's converter interface (retrofit2.Converter) under the name the merged
// DelegatingListener uses for its copy of Retrofit's Optional converter.
package app.di

typealias BodyConverter = retrofit2.Converter<Any?, Any?>
