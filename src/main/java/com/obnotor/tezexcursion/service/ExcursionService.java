/*
 * Declares the backend operations the app relies on: listing excursions by rest place and type or
 * for Egypt, fetching excursion details and bookable dates within a date range, searching rest
 * places, calculating an order's discount, booking an order normally or at the guide, and reading
 * a voucher, its flights, its booked excursions and its hotel guides. Order operations take an
 * OrderDto and return the server's version of it. Listing operations return container types.
 */
package com.obnotor.tezexcursion.service;

import com.obnotor.tezexcursion.model.ExcursionDatesContainer;
import com.obnotor.tezexcursion.model.ExcursionDetailsDto;
import com.obnotor.tezexcursion.model.ExcursionTypeEnum;
import com.obnotor.tezexcursion.model.ExcursionsContainer;
import com.obnotor.tezexcursion.model.HotelGuidesContainer;
import com.obnotor.tezexcursion.model.MyExcursionsContainer;
import com.obnotor.tezexcursion.model.OrderDto;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlacesContainer;
import com.obnotor.tezexcursion.model.VoucherDto;
import com.obnotor.tezexcursion.model.VoucherFlightsContainer;

import java.util.Date;

public interface ExcursionService {
    ExcursionsContainer getExcursionsByRestPlaceAndType(ExcursionTypeEnum excursionType, RestPlaceDto restPlace);

    ExcursionsContainer getEgyptExcursions(RestPlaceDto restPlace);

    ExcursionDetailsDto getExcursionDetails(Long excursionId);

    ExcursionDatesContainer getExcursionDates(Long excursionId, Date startDate, Date endDate);

    RestPlacesContainer searchRestPlaces(Long countryId, String searchStr);

    OrderDto calculateDiscount(OrderDto order);

    OrderDto bookOrder(OrderDto order);

    VoucherDto getVoucher(Long voucherId);

    MyExcursionsContainer getMyExcursions(String voucherId);

    VoucherFlightsContainer getVoucherFlights(String voucherId);

    OrderDto bookOrderAtGuide(OrderDto order);

    HotelGuidesContainer getHotelGuides(Long voucherId);

    ExcursionDatesContainer getEgyptExcursionDates(Long excursionId, Date startDate, Date endDate);

    ExcursionDetailsDto getEgyptExcursionDetails(Long excursionId);
}
