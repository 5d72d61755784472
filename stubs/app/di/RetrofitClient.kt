// Stands in for retrofit2.Retrofit under the name the code uses.
package app.di

typealias RetrofitClient = retrofit2.Retrofit
