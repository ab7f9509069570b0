/*
 * Computes an OAuth HMAC-SHA1 signature. It builds the key from the secrets held by
 * OAuthMessageSigner, hashes the base string from SignatureBaseString, and returns the result as
 * Base64 text through base64Encode.
 */
package com.parse.signpost.signature;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import oauth.signpost.OAuth;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.http.HttpParameters;
import oauth.signpost.http.HttpRequest;

/**
 * Signs requests with HMAC-SHA1. The key is the two secrets from OAuthMessageSigner, each passed
 * through OAuth.percentEncode, joined by '&'.
 */
public final class HmacSha1MessageSigner extends OAuthMessageSigner {

    @Override
    public final String getSignatureMethod() {
        return "HMAC-SHA1";
    }

    @Override
    public final String sign(HttpRequest req,
                             HttpParameters reqParams)
            throws OAuthMessageSignerException {
        // Both checked failures are wrapped in OAuthMessageSignerException, so callers handle a
        // single exception type.
        try {
            StringBuilder sb = new StringBuilder();
            // With consumer secret abc and token secret x y, the key text is abc&x%20y; the '&'
            // stays even when the token secret is empty, giving abc&.
            sb.append(OAuth.percentEncode(getConsumerSecret())).append('&').append(
              OAuth.percentEncode(getTokenSecret()));

            // Both the key and the base string are encoded as UTF-8, so non-ASCII secrets give the
            // same bytes on every device.
            byte[] keyBytes = sb.toString().getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            String sbs = new SignatureBaseString(req, reqParams).generate();
            OAuth.debugOut("SBS", sbs);
            byte[] sbsBytes = sbs.getBytes("UTF-8");
            // HMAC-SHA1 always yields 20 bytes, which Base64 writes as 28 characters ending in one
            // '='.
            byte[] rawSignature = mac.doFinal(sbsBytes);

            // trim guards against surrounding whitespace, such as a line ending, in the encoder's
            // output.
            return base64Encode(rawSignature).trim();
        }
        catch (GeneralSecurityException e) {
            throw new OAuthMessageSignerException(e);
        }
        catch (UnsupportedEncodingException e) {
            throw new OAuthMessageSignerException(e);
        }
    }

}
