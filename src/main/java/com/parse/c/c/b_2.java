package com.parse.c.c;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs requests with HMAC-SHA1. The key is the two secrets from c, each passed through
 * com.parse.c.b_2.a, joined by '&'.
 */
public final class b_2 extends c {

    @Override
    public final String a() {
        return "HMAC-SHA1";
    }

    @Override
    public final String a(com.parse.c.b.b_2 req,
                          com.parse.c.b.a_2 reqParams)
            throws com.parse.c.a.d {
        // Both checked failures are wrapped in com.parse.c.a.d, so callers handle a single
        // exception type.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(com.parse.c.b_2.a(b())).append('&').append(
              com.parse.c.b_2.a(c()));

            // Both the key and the base string are encoded as UTF-8, so non-ASCII secrets give the
            // same bytes on every device.
            byte[] keyBytes = sb.toString().getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            String sbs = new d(req, reqParams).a();
            com.parse.c.b_2.b("SBS", sbs);
            byte[] sbsBytes = sbs.getBytes("UTF-8");
            byte[] rawSignature = mac.doFinal(sbsBytes);

            return a(rawSignature).trim();
        }
        catch (GeneralSecurityException e) {
            throw new com.parse.c.a.d(e);
        }
        catch (UnsupportedEncodingException e) {
            throw new com.parse.c.a.d(e);
        }
    }

}
