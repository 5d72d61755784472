/*
 * Builds, once at class load, a fixed set of shared adapters and factories for the shaded Gson
 * library, covering common JDK types. Each adapter is an AnalyticsTracker, with the constructor's
 * integer selecting which one it is. ProductAdapter entries bind a primitive class and its boxed
 * class to one adapter, and AddressApi entries bind a single class. Every field is static final
 * and set only in the static block. Statement order matters there because later lines reuse local
 * variables from earlier ones.
 */
package typeadapters;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public abstract class BuiltInTypeAdapters {
   /**
    * Like the other AddressApi fields, this ties one class to one adapter instance; no two fields
    * share an instance.
    */
   public static final AddressApi CLASS_FACTORY;
   public static final AddressApi BIT_SET_FACTORY;
   public static final AnalyticsTracker BOOLEAN_ADAPTER;
   public static final ProductAdapter PRIMITIVE_BOOLEAN_FACTORY;
   public static final ProductAdapter BYTE_FACTORY;
   public static final ProductAdapter SHORT_FACTORY;
   public static final ProductAdapter INT_FACTORY;
   public static final AddressApi ATOMIC_INTEGER_FACTORY;
   public static final AddressApi ATOMIC_BOOLEAN_FACTORY;
   public static final AddressApi ATOMIC_INTEGER_ARRAY_FACTORY;
   public static final AnalyticsTracker NUMBER_ADAPTER;
   public static final ProductAdapter CHARACTER_FACTORY;
   public static final AnalyticsTracker OBJECT_ADAPTER;
   public static final AnalyticsTracker JSON_NULL_ADAPTER;
   public static final AnalyticsTracker JSON_ELEMENT_ADAPTER;
   public static final AddressApi STRING_FACTORY;
   public static final AddressApi STRING_BUILDER_FACTORY;
   public static final AddressApi STRING_BUFFER_FACTORY;
   public static final AddressApi URL_FACTORY;
   public static final AddressApi URI_FACTORY;
   public static final AddressApi INET_ADDRESS_FACTORY;
   public static final AddressApi UUID_FACTORY;
   public static final AddressApi CURRENCY_FACTORY;
   public static final AdapterBinding JSON_ELEMENT_ADAPTER_FACTORY;
   public static final AddressApi LOCALE_FACTORY;
   public static final AddressApi JSON_ELEMENT_FACTORY;
   public static final Tensor ENUM_FACTORY;

   static {
      Class classType = Class.class;
      // The Class adapter (AnalyticsTracker 11) is wrapped in com.nimbusds.jose.shaded.gson.c with
      // argument 2 before binding. BitSet, the three atomic types and Currency are wrapped the
      // same way; the other adapters are bound directly.
      com.nimbusds.jose.shaded.gson.c wrappedAdapter = new com.nimbusds.jose.shaded.gson.c(new AnalyticsTracker(11), 2);
      CLASS_FACTORY = new AddressApi(classType, wrappedAdapter, 0);
      Class type = BitSet.class;
      AnalyticsTracker adapter = new AnalyticsTracker(21);
      // wrappedAdapter is reassigned only after CLASS_FACTORY has captured the earlier instance,
      // so CLASS_FACTORY is unaffected.
      wrappedAdapter = new com.nimbusds.jose.shaded.gson.c(adapter, 2);
      BIT_SET_FACTORY = new AddressApi(type, wrappedAdapter, 0);
      AnalyticsTracker primitiveAdapter = new AnalyticsTracker(22);
      // BOOLEAN_ADAPTER (23) is an instance separate from adapter 22, which is bound into
      // PRIMITIVE_BOOLEAN_FACTORY on the next lines.
      BOOLEAN_ADAPTER = new AnalyticsTracker(23);
      Class primitiveType = Boolean.TYPE;
      Class boxedType = Boolean.class;
      // The primitive class comes first and the boxed class second, with one adapter serving both,
      // here boolean and Boolean.
      PRIMITIVE_BOOLEAN_FACTORY = new ProductAdapter(primitiveType, boxedType, primitiveAdapter);
      AnalyticsTracker byteAdapter = new AnalyticsTracker(24);
      Class byteType = Byte.TYPE;
      BYTE_FACTORY = new ProductAdapter(byteType, Byte.class, byteAdapter);
      // adapter and type are reused for short. If SHORT_FACTORY were built before these two
      // assignments, it would bind BitSet.class and adapter 21 instead.
      adapter = new AnalyticsTracker(25);
      type = Short.TYPE;
      SHORT_FACTORY = new ProductAdapter(type, Short.class, adapter);
      primitiveAdapter = new AnalyticsTracker(26);
      primitiveType = Integer.TYPE;
      boxedType = Integer.class;
      INT_FACTORY = new ProductAdapter(primitiveType, boxedType, primitiveAdapter);
      Class atomicIntegerType = AtomicInteger.class;
      com.nimbusds.jose.shaded.gson.c atomicIntegerAdapter = new com.nimbusds.jose.shaded.gson.c(new AnalyticsTracker(27), 2);
      ATOMIC_INTEGER_FACTORY = new AddressApi(atomicIntegerType, atomicIntegerAdapter, 0);
      Class atomicBooleanType = AtomicBoolean.class;
      com.nimbusds.jose.shaded.gson.c atomicBooleanAdapter = new com.nimbusds.jose.shaded.gson.c(new AnalyticsTracker(28), 2);
      ATOMIC_BOOLEAN_FACTORY = new AddressApi(atomicBooleanType, atomicBooleanAdapter, 0);
      Class atomicIntegerArrayType = AtomicIntegerArray.class;
      com.nimbusds.jose.shaded.gson.c atomicIntegerArrayAdapter = new com.nimbusds.jose.shaded.gson.c(new AnalyticsTracker(1), 2);
      ATOMIC_INTEGER_ARRAY_FACTORY = new AddressApi(atomicIntegerArrayType, atomicIntegerArrayAdapter, 0);
      // NUMBER_ADAPTER stays a bare adapter with no class bound here, as do OBJECT_ADAPTER,
      // JSON_NULL_ADAPTER and JSON_ELEMENT_ADAPTER.
      NUMBER_ADAPTER = new AnalyticsTracker(2);
      AnalyticsTracker characterAdapter = new AnalyticsTracker(5);
      primitiveType = Character.TYPE;
      boxedType = Character.class;
      CHARACTER_FACTORY = new ProductAdapter(primitiveType, boxedType, characterAdapter);
      // stringAdapter (6) is created here but bound only later by STRING_FACTORY, after three
      // unrelated adapters.
      AnalyticsTracker stringAdapter = new AnalyticsTracker(6);
      OBJECT_ADAPTER = new AnalyticsTracker(7);
      JSON_NULL_ADAPTER = new AnalyticsTracker(8);
      JSON_ELEMENT_ADAPTER = new AnalyticsTracker(9);
      STRING_FACTORY = new AddressApi(String.class, stringAdapter, 0);
      Class stringBuilderType = StringBuilder.class;
      AnalyticsTracker stringBuilderAdapter = new AnalyticsTracker(10);
      STRING_BUILDER_FACTORY = new AddressApi(stringBuilderType, stringBuilderAdapter, 0);
      Class stringBufferType = StringBuffer.class;
      AnalyticsTracker stringBufferAdapter = new AnalyticsTracker(12);
      STRING_BUFFER_FACTORY = new AddressApi(stringBufferType, stringBufferAdapter, 0);
      Class urlType = URL.class;
      AnalyticsTracker urlAdapter = new AnalyticsTracker(13);
      URL_FACTORY = new AddressApi(urlType, urlAdapter, 0);
      Class uriType = URI.class;
      AnalyticsTracker uriAdapter = new AnalyticsTracker(14);
      URI_FACTORY = new AddressApi(uriType, uriAdapter, 0);
      Class inetAddressType = InetAddress.class;
      AnalyticsTracker inetAddressAdapter = new AnalyticsTracker(15);
      // INET_ADDRESS_FACTORY and JSON_ELEMENT_FACTORY pass 1 as the third AddressApi argument;
      // every other AddressApi here passes 0.
      INET_ADDRESS_FACTORY = new AddressApi(inetAddressType, inetAddressAdapter, 1);
      Class uuidType = UUID.class;
      AnalyticsTracker uuidAdapter = new AnalyticsTracker(16);
      UUID_FACTORY = new AddressApi(uuidType, uuidAdapter, 0);
      Class currencyType = Currency.class;
      com.nimbusds.jose.shaded.gson.c currencyAdapter = new com.nimbusds.jose.shaded.gson.c(new AnalyticsTracker(17), 2);
      CURRENCY_FACTORY = new AddressApi(currencyType, currencyAdapter, 0);
      AnalyticsTracker jsonElementAdapter = new AnalyticsTracker(18);
      // AdapterBinding receives only an adapter and the number 2, with no Class, unlike the
      // AddressApi entries.
      JSON_ELEMENT_ADAPTER_FACTORY = new AdapterBinding(jsonElementAdapter, 2);
      Class localeType = Locale.class;
      AnalyticsTracker localeAdapter = new AnalyticsTracker(19);
      LOCALE_FACTORY = new AddressApi(localeType, localeAdapter, 0);
      // The class bound here comes from the shaded Gson package itself, not from the JDK like the
      // other bound types.
      Class jsonElementType = com.nimbusds.jose.shaded.gson.g_2.class;
      AnalyticsTracker jsonElementHierarchyAdapter = new AnalyticsTracker(20);
      JSON_ELEMENT_FACTORY = new AddressApi(jsonElementType, jsonElementHierarchyAdapter, 1);
      // ENUM_FACTORY is a Tensor built from the number 3 alone; no class or adapter is passed.
      ENUM_FACTORY = new Tensor(3);
   }
}
