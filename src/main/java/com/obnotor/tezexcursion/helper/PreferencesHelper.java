/*
 * Persists user and order state as strings in one private SharedPreferences file: the chosen rest
 * place as three keys, the whole order as Gson JSON, order contact details as separate keys, and
 * the app country id. Writes go through savePref and reads through getPref, and each write calls
 * commit, so the change is on disk when the method returns.
 */
package com.obnotor.tezexcursion.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.CountryDto;
import com.obnotor.tezexcursion.model.OrderDto;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlaceType;

public final class PreferencesHelper {

    /**
     * Written both by saveVoucher and by saveOrderDetails, so whichever call runs later decides
     * the stored voucher.
     */
    private static final String VOUCHER = "voucher";

    private static final String PHONE = "phone";
    private static final String APP_COUNTRY_ID = "appCountryId";
    private static final String REST_PLACE_ID = "restPlaceId";
    private static final String REST_PLACE_NAME = "restPlaceName";
    private static final String REST_PLACE_TYPE = "restPlaceType";

    private static final String ROOM_NUMBER = "roomNumber";
    private static final String EMAIL = "email";

    private static final String ORDER = "order";

    private static final String SHARED_PREFERENCES_NAME = "tezexcursion_preferences";

    /**
     * A null value removes the key instead of being stored, which is what lets getPref later
     * report the value as absent.
     */
    private static void savePref(String key, String value, final Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (value == null) {
            sharedPrefs.edit().remove(key).commit();
        } else {
            context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    private static void removePref(String key, final Context context) {
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static String getPref(String key, final Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns null only when the key is missing; a key stored with an empty string returns "".
        return sharedPrefs.contains(key) ? sharedPrefs.getString(key, "") : null;
    }

    public static void saveRestPlace(final RestPlaceDto restPlace, final Context context) {
        // A non-null place needs a non-null id and type, since both are turned into text; a null
        // place clears all three keys.
        if (restPlace != null) {
            savePref(REST_PLACE_ID, restPlace.getId().toString(), context);
            savePref(REST_PLACE_NAME, restPlace.getName(), context);
            savePref(REST_PLACE_TYPE, restPlace.getType().toString(), context);
        } else {
            removePref(REST_PLACE_ID, context);
            removePref(REST_PLACE_NAME, context);
            removePref(REST_PLACE_TYPE, context);
        }
    }

    public static RestPlaceDto loadRestPlace(final Context context) {
        RestPlaceDto restPlaceDto = null;

        final String restPlaceId = getPref(REST_PLACE_ID, context);
        final String restPlaceName;
        final String restPlaceType;

        // The id alone decides whether a place was saved; name and type are read only after that.
        // The stored type text must be a RestPlaceType constant name for valueOf, and a missing
        // type leaves the type unset.
        if (StringUtils.isNotEmpty(restPlaceId)) {
            restPlaceName = getPref(REST_PLACE_NAME, context);
            restPlaceType = getPref(REST_PLACE_TYPE, context);
            restPlaceDto = new RestPlaceDto();
            restPlaceDto.setId(Long.parseLong(restPlaceId));
            restPlaceDto.setName(restPlaceName);
            if (restPlaceType != null) {
                restPlaceDto.setType(RestPlaceType.valueOf(restPlaceType));
            }
        }

        return restPlaceDto;
    }

    public static void saveOrder(final OrderDto order, final Context context) {
        // The whole order, nested objects included, is stored as one JSON string under ORDER.
        String orderStr = new Gson().toJson(order);
        savePref(ORDER, orderStr, context);
    }

    public static OrderDto loadOrder(final Context context) {
        OrderDto orderDto = null;
        String orderStr = getPref(ORDER, context);
        // Missing or empty text skips parsing and returns null.
        if (StringUtils.isNotEmpty(orderStr)) {
            Gson gson = new Gson();
            try {
                orderDto = gson.fromJson(orderStr, OrderDto.class);
            } catch (JsonSyntaxException e) {
                // an unreadable stored order yields null
            }
        }
        return orderDto;
    }

    public static void saveOrderDetails(final OrderDto orderDto, final Context context) {
        // Each null field removes its key rather than storing text, so loadOrderDetails later
        // reads it as absent.
        savePref(VOUCHER, orderDto.getVoucher() != null ? orderDto.getVoucher().toString() : null, context);
        savePref(ROOM_NUMBER, orderDto.getRoomNumber() != null ? orderDto.getRoomNumber().toString() : null, context);
        savePref(PHONE, orderDto.getPhone() != null ? orderDto.getPhone().toString() : null, context);
        savePref(EMAIL, orderDto.getEmail() != null ? orderDto.getEmail().toString() : null, context);
    }

    public static void loadOrderDetails(final OrderDto orderDto, final Context context) {
        final String voucher = getPref(VOUCHER, context);
        // The voucher is stored as text and parsed back to a Long; text that is not a number
        // throws NumberFormatException.
        if (StringUtils.isNotEmpty(voucher)) {
            orderDto.setVoucher(Long.parseLong(voucher));
        }

        // Room, phone and email are copied as read, so absent keys set null on the order.
        orderDto.setRoomNumber(getPref(ROOM_NUMBER, context));
        orderDto.setPhone(getPref(PHONE, context));
        orderDto.setEmail(getPref(EMAIL, context));
        //set country by the country stored in preferences
        final Long appCountryId = loadAppCountryId(context);
        // The saved country id must be a key of AppCountry.allCountries, because the entry found
        // is used without a null check to build the order's CountryDto with its localized name.
        final AppCountry appCountry = AppCountry.allCountries.get(appCountryId);
        orderDto.setCountry(new CountryDto(appCountry.getId(), context.getString(appCountry.getNameResourceId())));
    }

    public static void saveVoucher(final String voucher, final Context context) {
        savePref(VOUCHER, voucher, context);
    }

    public static Long loadAppCountryId(final Context context) {
        final String appCountryId = getPref(APP_COUNTRY_ID, context);
        // Returns null when no id is saved; otherwise parses the text written by saveAppCountryId
        // back into a Long.
        return StringUtils.isNotEmpty(appCountryId) ? Long.parseLong(appCountryId) : null;
    }

    public static void saveAppCountryId(final Long appCountryId, final Context context) {
        savePref(APP_COUNTRY_ID, appCountryId != null ? appCountryId.toString() : null, context);
    }

}
