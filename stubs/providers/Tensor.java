// Stands in for the DI runtime's provider type under the name the push SDK's components use.
package providers;

public interface Tensor extends provider.Tensor {
}
