/*
 * Checks what d's methods return against values fixed in the test, on two anonymous subclasses:
 * one built with no argument and one built with a string.
 */
package com.igexin.push.extension.distribution.gbd.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class dTest {

    @Test
    public void requestSettingsKeepDefaultsUrlAndContentType() {
        // The empty braces create an anonymous subclass of d.
        d plain = new d() {
        };
        assertEquals(20000, plain.e());
        assertEquals(20000, plain.f());
        assertTrue(plain.g() && plain.h() && plain.c());
        assertFalse(plain.d() || plain.b() || plain.a());
        assertNull(plain.k());
        assertTrue(plain.i().isEmpty());

        d request = new d("http://localhost/a") {
        };
        assertEquals("http://localhost/a", request.k());
        // The string constructor alone makes i hold a form-encoded Content-Type entry.
        assertEquals("application/x-www-form-urlencoded", request.i().get("Content-Type"));
        // After the three a overloads, the test expects k to return the new string, j to return
        // true and l to hold the single byte passed.
        request.a("http://localhost/b");
        request.a(true);
        request.a(new byte[]{1});
        assertEquals("http://localhost/b", request.k());
        assertTrue(request.j());
        assertEquals(1, request.l().length);
    }
}
