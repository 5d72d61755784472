// Stands in for Guava's ListenableFuture under its R8 name com.google.common.util.concurrent.x.
package com.google.common.util.concurrent

typealias x_2 = ListenableFuture<Any?>
