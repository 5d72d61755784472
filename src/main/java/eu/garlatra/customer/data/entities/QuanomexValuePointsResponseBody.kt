/*
 * Holds a required integer points total plus an optional card flag, balance and refresh date text.
 */
package eu.garlatra.customer.data.entities

class QuanomexValuePointsResponseBody(
    val totalPoints: Int,
    val privilegeCard: Boolean?,
    val cardBalance: Double?,
    val lastRefreshDate: String?
)
