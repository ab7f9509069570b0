/*
 * Turns a request into the OAuth signature base string: the method as given, the normalized URL
 * and the normalized parameters, the last two percent-encoded, joined by '&'. generate reads the
 * URL and method from the HttpRequest and the parameters from HttpParameters, and any failure
 * comes out as OAuthMessageSignerException.
 */
package com.parse.signpost.signature;

import java.net.URI;

import oauth.signpost.OAuth;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.http.HttpParameters;
import oauth.signpost.http.HttpRequest;

/**
 * Builds the signature base string from a request and its parameters.
 */
public final class SignatureBaseString {
    private HttpRequest request;
    private HttpParameters requestParameters;

    public SignatureBaseString(HttpRequest req, HttpParameters reqParams) {
        this.request = req;
        this.requestParameters = reqParams;
    }

    public final String generate() throws OAuthMessageSignerException {
        try {
            URI uri = new URI(request.getRequestUrl());
            // A relative or opaque URI has a null scheme or authority. The resulting exception is
            // wrapped at the end of the method.
            String scheme = uri.getScheme().toLowerCase();
            String authority = uri.getAuthority().toLowerCase();
            // default ports are left out of the normalized URL
            boolean dropPort = (scheme.equals("http") && uri.getPort() == 80)
                    || (scheme.equals("https") && uri.getPort() == 443);
            // When the URL gives no port, getPort returns -1, dropPort is false and nothing is
            // cut.
            if (dropPort) {
                // find the last : in the authority
                int index = authority.lastIndexOf(":");
                // The last colon is the port separator, so with http on port 80 an authority
                // host:80 becomes host; port 8080 is kept because dropPort is false for it.
                if (index >= 0) {
                    authority = authority.substring(0, index);
                }
            }
            // The raw path keeps its percent-encoding. The query and fragment are never part of
            // the URL here.
            String path = uri.getRawPath();
            // An empty raw path, as in a URL that ends at its host, becomes /, so both forms sign
            // alike.
            if (path == null || path.length() <= 0) {
                path = "/";
            }
            String normalizedUrl = scheme + "://" + authority + path;

            String normalizedParams = normalizeRequestParameters();
            StringBuilder signatureBase = new StringBuilder();
            // The three parts are joined by '&' in this fixed order.
            signatureBase.append(request.getMethod());
            signatureBase.append("&").append(OAuth.percentEncode(normalizedUrl));
            signatureBase.append("&").append(OAuth.percentEncode(normalizedParams));
            // For GET with normalized URL u and parameters a=1&b=2, the result is GET&, then u
            // percent-encoded, then &a%3D1%26b%3D2.
            return signatureBase.toString();
        }
        catch (Exception e) {
            throw new OAuthMessageSignerException(e);
        }
    }

    // Joins the encoded parameters, skipping oauth_signature and realm.
    private String normalizeRequestParameters() {
        // With no parameters, the base string ends in '&' followed by the encoded empty string.
        if (requestParameters == null) {
            return "";
        }

        StringBuilder normalized = new StringBuilder();
        int j = 0;
        // Keys come out in requestParameters.keySet() order, and the signature depends on that
        // order.
        for (String key : requestParameters.keySet()) {
            // oauth_signature is left out because it is the value being computed, and realm
            // because OAuth does not sign it.
            if (!"oauth_signature".equals(key) && !"realm".equals(key)) {
                if (j > 0) {
                    normalized.append("&");
                }
                // Each remaining key contributes its own query-string text from HttpParameters.
                normalized.append(requestParameters.getAsQueryString(key));
            }
            j++;
        }
        return normalized.toString();
    }
}
