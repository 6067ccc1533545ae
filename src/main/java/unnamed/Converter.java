package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

import javax.annotation.Nullable;

import com.google.common.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

/**
 * Converts objects for HTTP bodies and strings.
 */
public interface Converter<F, T> {

  /**
   * Creates converters from declared types. Each factory method returns null by default, meaning
   * the type is not handled by this factory.
   */
  abstract class ConverterFactory {
    /**
     * Returns a {@link Converter} for converting an HTTP response body to {@code type}, or null if
     * {@code type} cannot be handled by this factory.
     */
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(
        Type type, Annotation[] annotations, Retrofit retrofit) {
      // Subclasses override only the directions they support. The default null leaves response
      // bodies unhandled here.
      return null;
    }

    /**
     * Returns a {@link Converter} for converting {@code type} to an HTTP request body, or null if
     * {@code type} cannot be handled by this factory.
     */
    @Nullable
    public Converter<?, RequestBody> requestBodyConverter(
        Type type,
        Annotation[] parameterAnnotations,
        Annotation[] methodAnnotations,
        Retrofit retrofit) {
      // A null return means this factory does not build request bodies for the given type.
      return null;
    }

    /**
     * Returns a {@link Converter} for converting {@code type} to a {@link String}, or null if
     * {@code type} cannot be handled by this factory.
     */
    @Nullable
    public Converter<?, String> stringConverter(
        Type type, Annotation[] annotations, Retrofit retrofit) {
      // A null return means this factory offers no string conversion for the given type.
      return null;
    }

    /**
     * Extract the upper bound of the generic parameter at {@code index} from {@code type}.
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
      // The index selects a type argument of the given parameterized type.
      Type paramType = type.getActualTypeArguments()[index];
      return paramType instanceof WildcardType
          ? ((WildcardType) paramType).getUpperBounds()[0] : paramType;
    }

    /**
     * Extract the raw class type from {@code type}.
     */
    public static Class<?> getRawType(Type type) {
      return TypeToken.of(type).getRawType();
    }
  }

  /** Convert {@code value} to a {@code T}. */
  T convert(F value) throws IOException;
}
