// Stands in for the DI runtime's factory type under the name the push SDK's module factories use.
package factories;

public interface ImageClickListener extends Cg.a_2 {
}
