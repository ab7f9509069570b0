package com.parse.c.c;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.http.HttpParameters;
import oauth.signpost.http.HttpRequest;

import org.apache.commons.codec.binary.Base64;

/**
 * The secrets b and c are serialized. The field a is transient, so it is not written, and
 * readObject makes it anew.
 */
public abstract class c implements Serializable {
    private String b;
    private String c;
    private transient Base64 a;

    /**
     * The instance held in a is what a(byte[]) uses to turn the raw signature bytes into text.
     */
    public c() {
        a = new Base64();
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

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        a = new Base64();
    }

    /**
     * Returns the name of the signing method.
     */
    public abstract String a();

    /**
     * Generates the "oauth_signature" and returns it as a String instance.
     */
    public abstract String a(
            HttpRequest req, HttpParameters reqParams) throws OAuthMessageSignerException;

    /**
     * Base64-encodes the raw signature and returns it as a String value.
     */
    protected final String a(byte[] rawSignature) {
        // The returned bytes are turned into a String with the platform default charset.
        return new String(a.encode(rawSignature));
    }

}
