// Stands in for a Hilt-generated injector or entry-point interface of the app's component graph
// (R8 name yd.b_2); app.di2.FeatureComponent implements it, nothing calls through it.
package yd

interface b_2
