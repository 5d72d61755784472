// Stands in for the DI runtime's factory type under the obfuscated name the push SDK's factories use.
package xc;

public interface d_2 extends Cg.a_2 {
}
