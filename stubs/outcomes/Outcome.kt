// Stand-in for a library result value (success or failure) handed to a ResultSink.
package outcomes

interface Outcome
