/*
 * Checks the default behaviour of Converter.ConverterFactory and its two static type helpers,
 * reading a real generic type from a field by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.util.Map;

import org.junit.Test;

public class ConverterTest {
    /**
     * Exists only for its declared generic type, Map<String, ? extends Number>, which the second
     * test reads.
     */
    static Map<String, ? extends Number> sample;

    @Test
    public void plainFactoryHandlesNoDirection() {
        // An anonymous subclass with no overrides returns null from all three converter lookups,
        // so by default the factory declines every type.
        Converter.ConverterFactory factory = new Converter.ConverterFactory() {
        };
        Annotation[] none = new Annotation[0];
        assertNull(factory.responseBodyConverter(String.class, none, null));
        assertNull(factory.requestBodyConverter(String.class, none, none, null));
        assertNull(factory.stringConverter(String.class, none, null));
    }

    @Test
    public void parameterUpperBoundAndRawTypeOfAParameterizedType() throws Exception {
        ParameterizedType type = (ParameterizedType) ConverterTest.class.getDeclaredField("sample").getGenericType();
        assertEquals(String.class, Converter.ConverterFactory.getParameterUpperBound(0, type));
        // For the wildcard argument the helper returns its upper bound, so index 1 gives Number
        // rather than the wildcard.
        assertEquals(Number.class, Converter.ConverterFactory.getParameterUpperBound(1, type));
        assertEquals(Map.class, Converter.ConverterFactory.getRawType(type));
    }
}
