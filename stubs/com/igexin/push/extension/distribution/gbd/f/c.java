// Stand-in for the Getui extension's request callback type gbd.f.c (not served).
package com.igexin.push.extension.distribution.gbd.f;

public interface c {
}
