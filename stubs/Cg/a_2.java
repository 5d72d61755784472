// Stands in for the DI runtime's instance provider (javax.inject.Provider-like) under the name the
// push SDK's generated code uses: get() hands out the instance.
package Cg;

public interface a_2 {
    Object get();
}
