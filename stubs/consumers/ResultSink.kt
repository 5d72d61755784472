// Stand-in for a library consumer of Outcome values.
package consumers

import outcomes.Outcome

interface ResultSink {
    fun deliver(outcome: Outcome)
}
