// Stands in for the DI runtime's members injector type: injectMembers fills an instance's fields.
package oc;

public interface b_2 {
    void injectMembers(Object instance);
}
