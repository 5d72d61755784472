// Stands in for Sentry's Scopes root: the state a combined scope source falls back to.
package tracing;

public class SourceRoot {
    public SourceState rootState;
}
