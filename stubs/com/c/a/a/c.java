// Stand-in for the obfuscated async HTTP client's response handler (success a(String), failure a(Throwable, String)).
package com.c.a.a;

public abstract class c {
    public abstract void a(String response);

    public abstract void a(Throwable error, String response);
}
