// Stands in for Facebook's app-events logger under the name appevents.EventsLogger: the same
// logger as Q6.k_2.
package appevents

typealias EventsLogger = Q6.k_2
