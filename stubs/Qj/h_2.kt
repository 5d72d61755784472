// Stands in for Retrofit's Callback (retrofit2.Callback) under its R8 name Qj.h; Qj.e_2 is
// retrofit2.Call, Qj.S_2 retrofit2.Response, Qj.i_2 the CompletableFuture a call adapter completes.
package Qj

typealias h_2 = retrofit2.Callback<Any?>
typealias e_2 = retrofit2.Call<Any?>
typealias S_2 = retrofit2.Response<Any?>
typealias i_2 = java.util.concurrent.CompletableFuture<Any?>
