// Stands in for the DI runtime's factory type under the name the push SDK's network factories use.
package factory;

public interface ImageClickListener extends Cg.a_2 {
}
