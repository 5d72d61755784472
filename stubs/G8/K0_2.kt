// Stands in for the Measurement SDK's consent type enum under the R8 name G8.K0.
package G8

enum class K0_2 { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }
