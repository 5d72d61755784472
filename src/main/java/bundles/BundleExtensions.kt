package bundles

import android.os.Bundle
import androidx.core.os.BundleCompat
import java.io.Serializable

/** The Serializable argument under key, if it is of the given class (BundleCompat reads it on every API level). */
fun <T : Serializable> Bundle.getSerializableCompat(key: String, type: Class<T>): T? =
    BundleCompat.getSerializable(this, key, type)

/** The argument under key, if it is of the given class. */
fun <T : Serializable> Bundle.getArgumentOfType(key: String, type: Class<T>): T? =
    BundleCompat.getSerializable(this, key, type)
