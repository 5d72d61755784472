// Stands in for the DI runtime's provider type under the name the push SDK's network factories use.
package provider;

public interface Tensor extends Cg.a_2 {
}
