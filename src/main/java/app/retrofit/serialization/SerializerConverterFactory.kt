/*
 * Plugs a serializer into Retrofit as a converter factory. For any body type, each converter
 * method builds a loader from the mapper of the handler's SerializationFormat target. Requests get
 * a FragmentHolder with the media type, loader and handler. Responses get a CallbackHub with the
 * loader and handler.
 */
package app.retrofit.serialization

import mappers.StoreMappers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import requestbody.FragmentHolder
import app.misc.CallbackHub
import retrofit2.Converter
import retrofit2.Retrofit
import serialformat.SerializationFormat
import app.accountdetails.TaggedHandler
import java.lang.reflect.Type

class SerializerConverterFactory(contentType: MediaType, serializer: TaggedHandler) : Converter.Factory() {
    val mediaType: MediaType = contentType
    val serializer: TaggedHandler = serializer

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // The cast requires the handler's target to be a SerializationFormat; any other target
        // throws ClassCastException when Retrofit asks for a converter.
        val serializer2 = StoreMappers.createLoader((serializer.target as SerializationFormat).mapper, type)
        return FragmentHolder(mediaType, serializer2, serializer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return CallbackHub(StoreMappers.createLoader((serializer.target as SerializationFormat).mapper, type), serializer)
    }
}
