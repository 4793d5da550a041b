/*
 * Abstract base holding the settings of one HTTP request: URL, body, a header map, two integer
 * settings, several boolean flags and a callback of type c. The overloaded a(...) methods set
 * values and the no-argument accessors a() to l() read them back. m(), a(headers, body),
 * a(Throwable) and a(int) are empty here, so a subclass decides what they do.
 */
package com.igexin.push.extension.distribution.gbd.f;

import com.igexin.push.extension.distribution.gbd.i.j;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class d
{
    /**
     * Both integer settings start at 20*1000, that is 20000, and are read back through e() and
     * f(); nothing in this class changes them.
     */
    public int g_3 = 20*1000;
    public int h = 20*1000;

    public boolean i_3 = true;
    public boolean j_2 = true;
    public boolean k_2 = false;

    public boolean f_3;
    public boolean l = true;

    public c d;
    public HashMap<String, String> m;

    public String url;
    public byte[] body;
    public boolean c_3;
    public boolean e;

    /**
     * These empty hooks do nothing on the base class; a subclass overrides the ones it needs.
     */
    public void m() {}

    public void a(Map<String, List<String>> headers, byte[] body) {}

    public void a(Throwable error) {}

    public void a(int i) {}

    public void a(c callback) {
        this.d = callback;
    }

    public void a(String url) {
        this.url = url;
    }

    /**
     * This relies on m being non-null, which both constructors ensure; a repeated key replaces the
     * earlier value.
     */
    public void a(String key, String value) {
        m.put(key, value);
    }

    public void a(boolean cancelled) {
        this.c_3 = cancelled;
    }

    public void a(byte[] body) {
        this.body = body;
    }

    public boolean a() {
        return e;
    }

    public boolean b() {
        return f_3;
    }

    public boolean c() {
        return l;
    }

    public boolean d() {
        return k_2;
    }

    public int e() {
        return g_3;
    }

    public int f() {
        return h;
    }

    public boolean g() {
        return i_3;
    }

    public boolean h() {
        return j_2;
    }

    public HashMap<String, String> i() {
        return m;
    }

    public boolean j() {
        return c_3;
    }

    public String k() {
        return url;
    }

    public byte[] l() {
        return body;
    }

    /**
     * The header map is created before the Content-Type entry is added, because a(String, String)
     * writes straight into m.
     */
    public d(String url) {
        j.a("HttpPlugin", "http url:" + url);
        this.url = url;
        m = new HashMap<>();
        a("Content-Type", "application/x-www-form-urlencoded");
    }

    public d() {
        m = new HashMap<>();
    }
}
