// Stand-in: Amplitude's server zone (US or EU) under the name the merged router uses.
package regions

typealias DataRegion = com.amplitude.api.AmplitudeServerZone
