// Stands in for a Hilt-generated injector or entry-point interface of the app's component graph
// (R8 name Xe.h_2); app.di2 components implement it, nothing calls through it.
package Xe

interface h_2
