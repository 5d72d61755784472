package G8

import app.net.ApiResults
import app.net.TokenInterceptor

/**
 * The app module of the singleton graph. ServiceFactory calls both methods afresh for every
 * repository it builds, so each repository gets its own TokenInterceptor (and Retrofit client).
 */
class F_2 {
    fun provideApiResults(): ApiResults = ApiResults

    fun provideTokenInterceptor(): TokenInterceptor = TokenInterceptor()
}
