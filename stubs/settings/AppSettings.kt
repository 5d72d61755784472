// Stand-in for the Facebook SDK's fetched app settings (the feature switch read here).
package settings

class AppSettings(@JvmField val featureEnabled: Boolean)
