// Stands in for the DI runtime's internal provider type (what ProviderCache.cache hands back).
package factories;

public interface InternalProvider extends providers.Tensor {
}
