// Stands in for a Hilt-generated injector or entry-point interface of the app's component graph
// (R8 name af.h_2); app.di2 components implement it, nothing calls through it.
package af

interface h_2
