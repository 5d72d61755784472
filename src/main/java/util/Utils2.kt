/*
 * Static helpers for combining hashes, naming measure-state codes, building strings, indexing
 * lists from the end, and wrapping service or recorder creation.
 */
package util

import E1.M_2
import K0.p_2
import app.di2.ApplicationComponent
import app.di2.ServiceFactory
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import xc.c
import xc.i_2

object Utils2 {
  @JvmStatic
  fun hashCombineString(contentHash: Int, byteHash: Int, value: String): Int =
    (value.hashCode() + contentHash) * byteHash

  @JvmStatic
  fun hashCombineObject(contentHash: Int, byteHash: Int, value: M_2): Int =
    (value.hashCode() + contentHash) * byteHash

  @JvmStatic
  fun measureStateName(state: Int): String =
    when (state) {
      5 -> "Idle"
      1 -> "Measuring"
      3 -> "LayingOut"
      2 -> "LookaheadMeasuring"
      4 -> "LookaheadLayingOut"
      else -> "null"
    }

  @JvmStatic
  fun getBooleanFlag(field: Flags.BooleanFlagField, flags: Int, flag: String): Boolean =
    field[flags]

  @JvmStatic
  fun appendWithChar(ch: Char, s: String, s1: String?): String = "$s$s1$ch"

  @JvmStatic
  fun getFromEnd(index: Int, list: ArrayList<*>): Any? = list[list.size - index]

  @JvmStatic
  fun lazyValue(app: ApplicationComponent, position: Int): i_2 =
    c.c(ServiceFactory(app, position))

  @JvmStatic
  fun <T : Any> classOf(
      value: Class<T>,
      paramName: String?,
      otherParamName: String?,
      lastParamName: String?
  ): KClass<T> = value.kotlin

  @JvmStatic
  inline fun StringBuilder.appendAll(s1: String?, s2: String?, s3: String?, s4: String?) =
      append(s1).append(s2).append(s3).append(s4).toString()

  @JvmStatic
  fun appendBoolean(builder: StringBuilder, value: Boolean?, s: String?): String =
      builder.append(value).append(s).toString()

  @JvmStatic
  fun formatPair(first: Int, second: Int, s1: String, s2: String?) = "$s1$first$s2$second"

  @JvmStatic
  fun newRecorder(composer: p_2): b1.t_2 = b1.t_2().also { composer.a0(it) }
}
