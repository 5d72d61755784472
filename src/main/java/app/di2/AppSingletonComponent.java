package app.di2;

/**
 * The singleton graph as the application's component manager hands it out; ApplicationComponent
 * is the only implementation.
 */
public interface AppSingletonComponent {
}
