package app.specialrequest;

/**
 * The injector entry of the special-request screen in the activity graph; FeatureComponent
 * implements it. Declares no members.
 */
public interface SpecialRequestPresenter {
}
