package com.parse.c.c;

import java.io.Serializable;

/**
 * The secrets b and c are serialized. The field a is transient, so it is not written.
 */
public abstract class c implements Serializable {
    private String b;
    private String c;
    private transient com.parse.a.a.a_2 a;

    /**
     * The instance held in a is what a(byte[]) uses to turn the raw signature bytes into text.
     */
    public c() {
        a = new com.parse.a.a.a_2();
    }

    /**
     * Returns the consumer secret.
     */
    public final String b() {
        return b;
    }

    /**
     * Returns the token secret.
     */
    public final String c() {
        return c;
    }

    /**
     * Sets the consumer secret.
     */
    public final void a(String consumerSecret) {
        this.b = consumerSecret;
    }

    /**
     * Sets the token secret.
     */
    public final void b(String tokenSecret) {
        this.c = tokenSecret;
    }

    /**
     * Returns the name of the signing method.
     */
    public abstract String a();

    /**
     * Generates the "oauth_signature" and returns it as a String instance.
     */
    public abstract String a(
            com.parse.c.b.b_2 req, com.parse.c.b.a_2 reqParams) throws com.parse.c.a.d;

    /**
     * Base64-encodes the raw signature and returns it as a String value.
     */
    protected final String a(byte[] rawSignature) {
        // The returned bytes are turned into a String with the platform default charset.
        return new String(a.c(rawSignature));
    }

}
