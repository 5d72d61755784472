package app.address;

/**
 * The injector entry of the address-add screen in the activity graph; FeatureComponent implements
 * it. Declares no members.
 */
public interface AddressAddComponentProvider {
}
