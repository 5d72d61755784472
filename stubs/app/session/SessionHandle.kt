// Stand-in for androidx.core's TextDirectionHeuristic algorithm object (parameter type only).
package app.session

interface SessionHandle
