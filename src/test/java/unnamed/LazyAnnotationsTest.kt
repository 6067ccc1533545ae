/*
 * Checks that LazyAnnotations puts off running its factory until first use, runs it once however
 * often the list is read, and reports empty when the factory gives no items.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class LazyAnnotationsTest {
    @Test
    fun listIsComputedOnceOnFirstUse() {
        val deprecated = object : AnnotationDescriptor {}
        var computed = 0
        val annotations = LazyAnnotations(StorageManager()) { computed++; listOf(deprecated) }
        // Building the annotations does not run the factory, so the counter is still 0 here.
        assertEquals(0, computed)
        assertFalse(annotations.isEmpty)
        assertEquals(listOf(deprecated), annotations.toList())
        assertEquals(listOf(deprecated), annotations.toList())
        // The counter ends at 1 after isEmpty and two toList calls, so the list is built once and
        // then reused.
        assertEquals(1, computed)
    }

    @Test
    fun emptyListMakesEmptyAnnotations() {
        val annotations = LazyAnnotations(StorageManager()) { emptyList() }
        assertTrue(annotations.isEmpty)
        assertFalse(annotations.iterator().hasNext())
    }
}
