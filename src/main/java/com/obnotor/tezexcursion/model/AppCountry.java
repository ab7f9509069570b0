/*
 * Fixed set of supported countries, each holding an id, name and flag resources, a currency id and
 * a currency suffix resource, all registered by id in allCountries. A single static current
 * country, chosen through setCurrentCountry, is what formatPrice and the isEgypt and isSpain
 * checks read; it stays null until set.
 */
package com.obnotor.tezexcursion.model;

import com.obnotor.tezexcursion.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppCountry implements Serializable {

    public static final Long USD_CURRENCY_ID = 5561L;
    public static final Long EURO_CURRENCY_ID = 18864L;
    public static final AppCountry SPAIN = new AppCountry(5733L, R.string.spain, R.drawable.ic_spain, EURO_CURRENCY_ID, R.string.euroSufix);
    public static final AppCountry EGYPT = new AppCountry(5732L, R.string.egypt, R.drawable.ic_egypt, USD_CURRENCY_ID, R.string.usdSufix);
    public static final AppCountry DOMINICAN = new AppCountry(111241L, R.string.dominican, R.drawable.ic_dominican, USD_CURRENCY_ID, R.string.usdSufix);
    public static final AppCountry ANDORRA = new AppCountry(257195L, R.string.andorra, R.drawable.ic_andorra, EURO_CURRENCY_ID, R.string.euroSufix);
    /**
     * Filled from the four constants in the static block below; setCurrentCountry(Long) and order
     * loading look countries up here by id.
     */
    public static final Map<Long, AppCountry> allCountries = new HashMap<Long, AppCountry>();

    /**
     * Static and shared by the whole process, so it is not part of a serialized AppCountry.
     */
    private static AppCountry currentCountry;

    static {
        allCountries.put(SPAIN.getId(), SPAIN);
        allCountries.put(EGYPT.getId(), EGYPT);
        allCountries.put(DOMINICAN.getId(), DOMINICAN);
        allCountries.put(ANDORRA.getId(), ANDORRA);
    }

    private Long id;
    private int nameResourceId;
    private int flagImageId;
    private Long currencyId;
    private int currencySufixResId;

    public AppCountry(Long id, int nameResourceId, int flagImageId, Long currencyId, int currencySufixResId) {
        this.id = id;
        this.nameResourceId = nameResourceId;
        this.flagImageId = flagImageId;
        this.currencyId = currencyId;
        this.currencySufixResId = currencySufixResId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFlagImageId() {
        return flagImageId;
    }

    public void setFlagImageId(int flagImageId) {
        this.flagImageId = flagImageId;
    }

    public int getNameResourceId() {
        return nameResourceId;
    }

    public void setNameResourceId(int nameResourceId) {
        this.nameResourceId = nameResourceId;
    }

    public static AppCountry getCurrentCountry(){
        return currentCountry;
    }

    public static void setCurrentCountry(AppCountry appCountry){
        currentCountry = appCountry;
    }

    public static void setCurrentCountry(Long appCountryId){
        // A null id, or one missing from allCountries, leaves no current country.
        currentCountry = appCountryId != null ? allCountries.get(appCountryId) : null;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public int getCurrencySufixResId() {
        return currencySufixResId;
    }

    public void setCurrencySufixResId(int currencySufixResId) {
        this.currencySufixResId = currencySufixResId;
    }

    public static boolean isEgypt(){
        // AppCountry does not override equals, so these checks hold only when the current country
        // is the constant object itself, not an equal copy such as one made by deserialization.
        return EGYPT.equals(currentCountry);
    }

    public static boolean isSpain(){
        // SPAIN, ANDORRA and DOMINICAN all make this true, so code that branches on it treats the
        // three alike.
        return SPAIN.equals(currentCountry) || ANDORRA.equals(currentCountry) || DOMINICAN.equals(currentCountry);
    }
}
