/*
 * Tests HmacSha1MessageSigner against a fixed OAuth 1.0 example. photosParameters and signer
 * supply the request parameters and the two secrets, and the sign helpers wrap a URL in an
 * HttpURLConnection adapter and return the signer's signature string. The cases check three
 * things: the plain example; that URL normalisation and extra oauth_signature and realm values
 * leave the same result; and that a signer read back through Java serialization still gives the
 * same signature.
 */
package com.parse.signpost.signature;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import oauth.signpost.basic.HttpURLConnectionRequestAdapter;
import oauth.signpost.http.HttpParameters;

import static org.junit.Assert.assertEquals;

public class HmacSha1SignerTest {

    /** The "photos" example of OAuth Core 1.0 (Appendix A.5, also RFC 5849 section 1.2), checked with openssl. */
    private static final String PHOTOS_SIGNATURE = "tR3+Ty81lMeYAr/Fid0kMTYa/WM=";

    @Test
    public void signsThePhotosExample() throws Exception {
        assertEquals(PHOTOS_SIGNATURE, sign("http://photos.example.net/photos", photosParameters()));
    }

    @Test
    public void normalizesTheUrlAndLeavesOutSignatureAndRealm() throws Exception {
        HttpParameters parameters = photosParameters();
        // Both values are added on purpose: the expected signature is unchanged, so the signer
        // must leave both out of the signature base string.
        parameters.put("oauth_signature", "old");
        parameters.put("realm", "Photos");
        // Default port dropped, host lower-cased, the URL's own query not signed twice.
        assertEquals(PHOTOS_SIGNATURE, sign("http://Photos.Example.NET:80/photos?file=vacation.jpg&size=original", parameters));
        // The https base string, HMAC-SHA1 computed with openssl.
        assertEquals("/UeEmNUsboAh2ZZD7O92ECdXfr8=", sign("https://photos.example.net:443/photos", photosParameters()));
    }

    @Test
    public void aSignerReadBackFromItsSerializedFormStillSigns() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(signer());
        }
        // Read back from bytes in memory, so only the signer's serializable state survives, and it
        // must still hold both secrets for the signature to match.
        HmacSha1MessageSigner read = (HmacSha1MessageSigner) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(PHOTOS_SIGNATURE, sign(read, "http://photos.example.net/photos", photosParameters()));
    }

    /**
     * Insertion order doesn't affect the expected value, since the OAuth base string sorts its
     * parameters.
     */
    private static HttpParameters photosParameters() {
        HttpParameters parameters = new HttpParameters();
        parameters.put("file", "vacation.jpg");
        parameters.put("size", "original");
        parameters.put("oauth_consumer_key", "dpf43f3p2l4k3l03");
        parameters.put("oauth_token", "nnpp935s01sl7vtp");
        parameters.put("oauth_signature_method", "HMAC-SHA1");
        parameters.put("oauth_timestamp", "1191242096");
        parameters.put("oauth_nonce", "kllo9940pd9333jh");
        parameters.put("oauth_version", "1.0");
        return parameters;
    }

    private static HmacSha1MessageSigner signer() {
        HmacSha1MessageSigner signer = new HmacSha1MessageSigner();
        signer.setConsumerSecret("kd24iq12o263ja94");
        signer.setTokenSecret("pfsferu6ol9j7j98");
        return signer;
    }

    private static String sign(String url, HttpParameters parameters) throws Exception {
        return sign(signer(), url, parameters);
    }

    private static String sign(HmacSha1MessageSigner signer, String url, HttpParameters parameters) throws Exception {
        // openConnection only builds the connection object and sends no request, so the example
        // hosts never have to be reached.
        return signer.sign(new HttpURLConnectionRequestAdapter((HttpURLConnection) new URL(url).openConnection()), parameters);
    }
}
