// Stands in for Hilt's DefaultViewModelFactories.InternalFactoryFactory under its R8 name l3.n:
// the set of Hilt view-model class names and the builder of the view-model component of an
// activity.
package l3

class n_2(
    @JvmField val keySet: xc.f_2,
    @JvmField val viewModelComponentBuilder: Any,
    @JvmField val flag: Boolean
)
