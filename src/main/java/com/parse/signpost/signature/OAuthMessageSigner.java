/*
 * Abstract base for OAuth message signers. It stores the consumer and token secrets through
 * setters and provides Base64 encoding, while subclasses supply the method name and the signing
 * itself. The secrets are null until their setters run, and HmacSha1MessageSigner reads them on
 * every sign call, so a change takes effect on the next signature.
 */
package com.parse.signpost.signature;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.http.HttpParameters;
import oauth.signpost.http.HttpRequest;

import org.apache.commons.codec.binary.Base64;

/**
 * The two secrets are serialized. The field base64 is transient, so it is not written, and
 * readObject makes it anew.
 */
public abstract class OAuthMessageSigner implements Serializable {
    private String consumerSecret;
    private String tokenSecret;
    private transient Base64 base64;

    /**
     * The instance held in base64 is what base64Encode uses to turn the raw signature bytes into
     * text.
     */
    public OAuthMessageSigner() {
        base64 = new Base64();
    }

    /**
     * Returns the consumer secret.
     */
    public final String getConsumerSecret() {
        return consumerSecret;
    }

    /**
     * Returns the token secret.
     */
    public final String getTokenSecret() {
        return tokenSecret;
    }

    /**
     * Sets the consumer secret.
     */
    public final void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    /**
     * Sets the token secret.
     */
    public final void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    /**
     * Java serialization calls this private hook on read. defaultReadObject restores the two
     * secrets, and because the constructor does not run on deserialization, base64 would stay null
     * and base64Encode would throw without the new instance.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        base64 = new Base64();
    }

    /**
     * Returns the name of the signing method.
     */
    public abstract String getSignatureMethod();

    /**
     * Generates the "oauth_signature" and returns it as a String instance.
     */
    public abstract String sign(
            HttpRequest req, HttpParameters reqParams) throws OAuthMessageSignerException;

    /**
     * Base64-encodes the raw signature and returns it as a String value.
     */
    protected final String base64Encode(byte[] rawSignature) {
        // The returned bytes are turned into a String with the platform default charset.
        return new String(base64.encode(rawSignature));
    }

}
