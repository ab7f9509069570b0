/*
 * Implements ExcursionService as synchronous HTTP calls to serverUrl + "/services/" + method name.
 * Every operation builds a parameter map, usually including the device language as locale, and
 * passes it to getJson or postJson. Both build the query string with buildUrl, add a Key header
 * from signRequest over the same path and parameters, run the call with OkHttp and parse the body
 * with Gson into the requested type. Transport errors become AppException, 4xx responses become
 * ResultErrorException, and other non-success codes become AppException. Dependencies come from
 * RoboGuice field injection, so they are null until the instance is injected.
 */
package com.obnotor.tezexcursion.service.impl;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.errors.AppException;
import com.obnotor.tezexcursion.errors.ResultErrorException;
import com.obnotor.tezexcursion.helper.DateFormatter;
import com.obnotor.tezexcursion.helper.DeviceUtils;
import com.obnotor.tezexcursion.helper.HashUtils;
import com.obnotor.tezexcursion.helper.StringUtils;
import com.obnotor.tezexcursion.model.ExcursionDatesContainer;
import com.obnotor.tezexcursion.model.ExcursionDetailsDto;
import com.obnotor.tezexcursion.model.ExcursionTypeEnum;
import com.obnotor.tezexcursion.model.ExcursionsContainer;
import com.obnotor.tezexcursion.model.HotelGuidesContainer;
import com.obnotor.tezexcursion.model.MyExcursionsContainer;
import com.obnotor.tezexcursion.model.OrderDto;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlacesContainer;
import com.obnotor.tezexcursion.model.ResultError;
import com.obnotor.tezexcursion.model.VoucherDto;
import com.obnotor.tezexcursion.model.VoucherFlightsContainer;
import com.obnotor.tezexcursion.service.ExcursionService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectResource;

public class ExcursionRestClient implements ExcursionService {

    /**
     * Used with execute(), so every service method blocks its calling thread until the response
     * arrives.
     */
    @Inject
    OkHttpClient okHttpClient;
    @Inject
    Context context;
    @Inject
    Gson gson;
    /**
     * Base address from the serverUrl string resource; "/services/" and the method name are
     * appended directly after it.
     */
    @InjectResource(R.string.serverUrl)
    String serverUrl;

    /**
     * Sent as the Accept header and the POST content type, and its string form is also hashed into
     * every signature, so changing it changes every Key header.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    @Override
    public final ExcursionsContainer getExcursionsByRestPlaceAndType(ExcursionTypeEnum excursionType, RestPlaceDto restPlace) {
        // A null rest place returns an empty container without any request.
        if (restPlace == null) {
            return new ExcursionsContainer();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("locale", DeviceUtils.getLanguageCode(context));
        params.put("restPlaceId", restPlace.getId());
        params.put("restPlaceType", restPlace.getType());
        params.put("excursionType", excursionType);

        return getJson("excursionsByRestPlaceAndType", params, ExcursionsContainer.class);
    }

    @Override
    public final RestPlacesContainer searchRestPlaces(Long countryId, String searchStr) {
        // Empty search text returns an empty container without a network call.
        if (!StringUtils.isNotEmpty(searchStr)) {
            return new RestPlacesContainer();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("countryId", countryId);
        params.put("searchStr", searchStr);
        params.put("locale", DeviceUtils.getLanguageCode(context));

        return getJson("searchRestPlaces", params, RestPlacesContainer.class);
    }

    /**
     * Appends parameters in HashMap iteration order, which is unspecified; only values are
     * percent-encoded with Uri.encode, and keys go in as they are. Example: {voucherId=5} on base
     * B gives B?voucherId=5, and an empty map returns the base unchanged.
     */
    private static String buildUrl(String baseUrl, Map<String, Object> params) {
        StringBuilder stringBuilder = new StringBuilder(baseUrl);

        if (params.size() > 0) {
            stringBuilder.append("?");
            boolean isFirstParam = true;
            for (String key : params.keySet()) {
                if (isFirstParam) {
                    isFirstParam = false;
                } else {
                    stringBuilder.append("&");
                }
                // String.valueOf writes a null value as the text "null" here, but signRequest
                // calls toString, so every value must be non-null.
                stringBuilder.append(key).append("=").append(Uri.encode(String.valueOf(params.get(key))));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Sends a signed GET and parses the body into result; the signed path is "/" + apiMethod,
     * without serverUrl or "/services".
     */
    private <T> T getJson(String apiMethod, Map<String, Object> params, Class<T> result) {
        Request request = new Request.Builder()
                .url(buildUrl(serverUrl + "/services/" + apiMethod, params))
                .addHeader("Accept", JSON_MEDIA_TYPE.toString())
                .addHeader("Key", signRequest("/" + apiMethod, params))
                .get()
                .build();

        Response response;

        try {
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            throw new AppException(e);
        }
        if (!response.isSuccessful()) {
            // A 4xx body is read as ResultError and thrown as ResultErrorException; if reading the
            // body fails, control falls through to the generic AppException below.
            if (response.code() >= 400 && response.code() < 500) {
                try {
                    ResultError resultError = gson.fromJson(response.body().charStream(), ResultError.class);
                    throw new ResultErrorException(resultError);
                } catch (IOException ignored) {
                }
            }
            // Other non-success codes, such as 5xx, end here with the response's text in the
            // message.
            throw new AppException("Unexpected code " + response);
        }

        try {
            return gson.fromJson(response.body().charStream(), result);
        } catch (IOException e) {
            throw new AppException(e);
        }
    }

    /**
     * Same signing and error mapping as getJson, but sends request serialized by Gson as a JSON
     * POST body; the signature covers the path and query values, not the body.
     */
    private <T> T postJson(String apiMethod, Map<String, Object> params, Object request, Class<T> result) {
        Request httpRequest = new Request.Builder()
                .url(buildUrl(serverUrl + "/services/" + apiMethod, params))
                .addHeader("Accept", JSON_MEDIA_TYPE.toString())
                .addHeader("Key", signRequest("/" + apiMethod, params))
                .post(RequestBody.create(JSON_MEDIA_TYPE, gson.toJson(request)))
                .build();

        Response response;

        try {
            response = okHttpClient.newCall(httpRequest).execute();
        } catch (IOException e) {
            throw new AppException(e);
        }
        if (!response.isSuccessful()) {
            if (response.code() >= 400 && response.code() < 500) {
                try {
                    ResultError resultError = gson.fromJson(response.body().charStream(), ResultError.class);
                    throw new ResultErrorException(resultError);
                } catch (IOException ignored) {
                }
            }
            throw new AppException("Unexpected code " + response);
        }

        try {
            return gson.fromJson(response.body().charStream(), result);
        } catch (IOException e) {
            throw new AppException(e);
        }
    }

    @Override
    public final ExcursionDetailsDto getExcursionDetails(Long excursionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("excursionId", excursionId);
        params.put("locale", DeviceUtils.getLanguageCode(context));

        return getJson("excursionDetails", params, ExcursionDetailsDto.class);
    }


    @Override
    public final ExcursionDatesContainer getExcursionDates(Long excursionId, Date startDate, Date endDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("excursionId", excursionId);
        // Dates are formatted by DateFormatter before either the URL or the signature sees them.
        params.put("startDate", DateFormatter.format(startDate));
        params.put("endDate", DateFormatter.format(endDate));
        params.put("locale", DeviceUtils.getLanguageCode(context));

        return getJson("excursionAllowDates", params, ExcursionDatesContainer.class);
    }

    @Override
    public final OrderDto calculateDiscount(OrderDto order) {
        Map<String, Object> params = new HashMap<>();
        params.put("locale", DeviceUtils.getLanguageCode(context));

        return postJson("order/calculateDiscount", params, order, OrderDto.class);
    }

    @Override
    public final OrderDto bookOrder(OrderDto order) {
        Map<String, Object> params = new HashMap<>();
        params.put("locale", DeviceUtils.getLanguageCode(context));

        return postJson("order/book", params, order, OrderDto.class);
    }

    @Override
    public final VoucherDto getVoucher(Long voucherId) {
        Map<String, Object> params = new HashMap<>();
        params.put("voucherId", voucherId);
        params.put("locale", DeviceUtils.getLanguageCode(context));

        return getJson("voucherInfo", params, VoucherDto.class);
    }

    @Override
    public final MyExcursionsContainer getMyExcursions(String voucherId) {
        Map<String, Object> params = new HashMap<>();
        params.put("voucherId", voucherId);
        params.put("locale", DeviceUtils.getLanguageCode(context));

        return getJson("myExcursions", params, MyExcursionsContainer.class);
    }

    @Override
    public final VoucherFlightsContainer getVoucherFlights(String voucherId) {
        Map<String, Object> params = new HashMap<>();
        params.put("voucherId", voucherId);
        params.put("locale", DeviceUtils.getLanguageCode(context));

        return getJson("voucherFlights", params, VoucherFlightsContainer.class);
    }

    @Override
    public final OrderDto bookOrderAtGuide(OrderDto order) {
        Map<String, Object> params = new HashMap<>();
        params.put("locale", DeviceUtils.getLanguageCode(context));

        return postJson("order/bookAtGuide", params, order, OrderDto.class);
    }

    @Override
    public final HotelGuidesContainer getHotelGuides(Long voucherId) {
        Map<String, Object> params = new HashMap<>();
        params.put("voucherId", voucherId);
        params.put("locale", DeviceUtils.getLanguageCode(context));

        return getJson("hotelGuidesByVoucher", params, HotelGuidesContainer.class);
    }

    /**
     * Like getExcursionsByRestPlaceAndType without an excursion type, sent to the
     * egyptExcursionsByRestPlace method.
     */
    @Override
    public final ExcursionsContainer getEgyptExcursions(RestPlaceDto restPlace)
    {
        if (restPlace == null) {
            return new ExcursionsContainer();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("locale", DeviceUtils.getLanguageCode(context));
        params.put("restPlaceId", restPlace.getId());
        params.put("restPlaceType", restPlace.getType());

        return getJson("egyptExcursionsByRestPlace", params, ExcursionsContainer.class);
    }

    @Override
    public final ExcursionDatesContainer getEgyptExcursionDates(Long excursionId, Date startDate, Date endDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("excursionId", excursionId);
        params.put("startDate", DateFormatter.format(startDate));
        params.put("endDate", DateFormatter.format(endDate));
        params.put("locale", DeviceUtils.getLanguageCode(context));

        return getJson("egyptExcursionAllowDates", params, ExcursionDatesContainer.class);
    }

    @Override
    public final ExcursionDetailsDto getEgyptExcursionDetails(Long excursionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("excursionId", excursionId);
        params.put("locale", DeviceUtils.getLanguageCode(context));

        return getJson("egyptExcursionDetails", params, ExcursionDetailsDto.class);
    }

    // Value of the "Key" header: chained md5 over the encoded path, the media type and the sorted parameter values
    private static String signRequest(String request, Map<String, Object> params) {
        String api = request;
        // Example: for "/order/book" (length 11), the path is xor-encoded with 11 and the media
        // type with 11 / 2 = 5 by integer division; each is hashed, and the two hashes are
        // concatenated and hashed again.
        String signatureBase = HashUtils.md5(HashUtils.md5(HashUtils.xorEncode(api, api.length())) + HashUtils.md5(HashUtils.xorEncode(JSON_MEDIA_TYPE.toString(), api.length() / 2)));
        List<String> paramList = new ArrayList<>();
        // Only values take part and keys are ignored; a null value throws NullPointerException
        // from toString.
        for (String key : params.keySet()) {
            paramList.add(params.get(key).toString());
        }
        // Sorting makes the result independent of HashMap order, which buildUrl does not fix;
        // values sort as strings, so "10" comes before "9".
        Collections.sort(paramList);
        int multiplier = 1;
        for (String param : paramList) {
            // Each value's xor argument is its length times its 1-based sorted position times 42,
            // so a 3-character value in second place uses 3 * 2 * 42 = 252.
            signatureBase = HashUtils.md5(signatureBase + HashUtils.md5(HashUtils.xorEncode(param, param.length() * multiplier * 42)));
            multiplier++;
        }
        return signatureBase;
    }
}
