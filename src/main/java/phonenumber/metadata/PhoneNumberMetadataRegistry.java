/*
 * Holds a MetadataReader and a MetadataFile for the main phone number metadata resource, both
 * created when an instance is built. A static initializer builds one registry with a
 * DefaultMetadataOpener when the class is first initialised. The constructor also appends the
 * underscore suffix to the short-number and alternate-format resource paths and creates several
 * providers and maps.
 */
package phonenumber.metadata;

import caching.CachedProvider;

import phonenumber.api.MetadataOpener;
import phonenumber.internal.DefaultMetadataOpener;
import phonenumber.internal.MetadataReader;

import providers.IntKeyedFactory;
import providers.IntKeyedProvider;

import resources.MetadataFile;

import java.util.concurrent.ConcurrentHashMap;

public final class PhoneNumberMetadataRegistry {
    /**
     * Suffix appended to the resource paths in the constructor.
     */
    private static final String METADATA_FILE_EXTENSION = "_";
    private static final String PHONE_NUMBER_ALTERNATE_FORMATS_PROTOBUF_FILE = "/io/michaelrocks/libphonenumber/android/data/PhoneNumberAlternateFormatsProto";
    private static final String PHONE_NUMBER_METADATA_PROTOBUF_FILE = "/io/michaelrocks/libphonenumber/android/data/PhoneNumberMetadataProto";
    private static final String SHORT_NUMBER_METADATA_PROTOBUF_FILE = "/io/michaelrocks/libphonenumber/android/data/ShortNumberMetadataProto";
    public final MetadataReader metadataReader = new MetadataReader();
    /**
     * Field initialisers like this one run before the constructor body, so they exist whatever
     * opener is passed in.
     */
    public final MetadataFile phoneNumberMetadata = new MetadataFile(PHONE_NUMBER_METADATA_PROTOBUF_FILE, 1);

    static {
        // Runs once, at class initialisation.
        new PhoneNumberMetadataRegistry(new DefaultMetadataOpener());
    }

    public PhoneNumberMetadataRegistry(MetadataOpener metadataOpener) {
        SHORT_NUMBER_METADATA_PROTOBUF_FILE.concat(METADATA_FILE_EXTENSION);
        PHONE_NUMBER_ALTERNATE_FORMATS_PROTOBUF_FILE.concat(METADATA_FILE_EXTENSION);
        new CachedProvider(new IntKeyedProvider(29));
        new CachedProvider(new IntKeyedFactory(29));
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }
}
