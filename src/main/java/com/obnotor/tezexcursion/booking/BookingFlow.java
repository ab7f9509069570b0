/*
 * Drives the booking wizard as a chain of activities started for result on the host BaseActivity:
 * date selection, tourist counts, payment, then either a payment gateway or payment at the guide.
 * The host must call setActivity first and forward its onActivityResult here, because each step's
 * result picks the next screen by request code. Two fields carry state between steps. order is the
 * cart persisted through PreferencesHelper; orderExcursion is the entry being built or edited, and
 * it joins the cart only after the tourist-count step returns. A finished payment replaces the
 * saved cart with an empty order.
 */
package com.obnotor.tezexcursion.booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obnotor.tezexcursion.activity.ExcursionDateActivity;
import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.activity.PaymentActivity;
import com.obnotor.tezexcursion.activity.PaymentAtGuideActivity;
import com.obnotor.tezexcursion.activity.PaymentGatewayActivity;
import com.obnotor.tezexcursion.activity.TouristsCountActivity;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.ExcursionDetailsDto;
import com.obnotor.tezexcursion.model.ExcursionDto;
import com.obnotor.tezexcursion.model.OrderDto;
import com.obnotor.tezexcursion.model.OrderExcursionDto;

import java.util.Date;

public final class BookingFlow {
    /**
     * Cart being booked; reloaded from preferences at each entry point and replaced outright by
     * whatever order the payment screen returns.
     */
    private OrderDto order;
    /**
     * Entry currently being built or edited; kept out of order.getExcursions() until the
     * tourist-count step returns, then added to the cart as a new DTO and reset.
     */
    private OrderExcursionDto orderExcursion;
    /**
     * Host screen that starts every step and receives the results; all instance methods
     * dereference it, so setActivity must be called before anything else.
     */
    private BaseActivity activity;

    /**
     * Starts the flow for one excursion: resumes the saved cart or starts an empty one, creates an
     * entry with all four tourist counts at zero and no date, and opens the date picker.
     */
    public final void addExcursion(ExcursionDto excursion, ExcursionDetailsDto excursionDetails) {
        OrderDto loadedOrder = PreferencesHelper.loadOrder(activity);
        if (loadedOrder != null) {
            order = loadedOrder;
        } else {
            order = new OrderDto();
            orderExcursion = null;
        }
        // Runs on both the resumed and the new order, before the new entry exists.
        PreferencesHelper.loadOrderDetails(order, activity);

        OrderExcursionDto newOrderExcursion = new OrderExcursionDto();
        newOrderExcursion.setExcursion(excursion);
        newOrderExcursion.setExcursionDetails(excursionDetails);
        newOrderExcursion.setAdultCount(0);
        newOrderExcursion.setBigChildCount(0);
        newOrderExcursion.setSmallChildCount(0);
        newOrderExcursion.setInfantCount(0);
        orderExcursion = newOrderExcursion;

        openDateSelection();
    }

    /**
     * Reopens payment for the saved cart in from-cart mode (request 5); does nothing when nothing
     * is saved or the saved order has no excursions.
     */
    public final void openCart() {
        OrderDto loadedOrder = PreferencesHelper.loadOrder(activity);
        if (loadedOrder != null && loadedOrder.getExcursions().size() > 0) {
            order = loadedOrder;
            openPayment(true);
        }
    }

    /**
     * Reads the persisted cart rather than the order field, so it needs no BookingFlow instance;
     * returns 0 when nothing is saved.
     */
    public static int getCartCount(Context context) {
        OrderDto order = PreferencesHelper.loadOrder(context);
        return order != null ? order.getExcursions().size() : 0;
    }

    private void startForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Request 2. It passes the entry's current date, which is null for a fresh entry, so returning
     * here from tourist count can show the date already chosen.
     */
    private void openDateSelection() {
        Intent dateSelectionIntent = new Intent(activity, ExcursionDateActivity.class);
        dateSelectionIntent.putExtra("excursion", orderExcursion.getExcursion());
        dateSelectionIntent.putExtra("excursionDate", orderExcursion.getExecuteDate());
        startForResult(dateSelectionIntent, 2);
    }

    private void openTouristsCount() {
        Intent orderExcursionIntent = new Intent(activity, TouristsCountActivity.class);
        orderExcursionIntent.putExtra("orderExcursion", orderExcursion);
        startForResult(orderExcursionIntent, 3);
    }

    /**
     * Request 4 means payment was reached by adding or editing an excursion, 5 means from the
     * cart; later steps use the code to choose gateway or at-guide request codes and what a cancel
     * does.
     */
    private void openPayment(boolean isFromCart) {
        Intent paymentIntent = new Intent(activity, PaymentActivity.class);
        paymentIntent.putExtra("order", order);
        if (isFromCart) {
            paymentIntent.putExtra("fromCart", true);
            startForResult(paymentIntent, 5);
        } else {
            paymentIntent.putExtra("fromCart", false);
            startForResult(paymentIntent, 4);
        }
    }

    /**
     * Drops the cart entry with the same excursion id and execute date as the edited one, so it is
     * not duplicated when re-added, and makes the edited entry current.
     */
    private void replaceEditedExcursion(OrderExcursionDto editedOrderExcursion) {
        OrderExcursionDto existedOrderExcursion = order.findByExcursionAndDate(editedOrderExcursion.getExcursion().getId(), editedOrderExcursion.getExecuteDate());
        if (existedOrderExcursion != null) {
            order.getExcursions().remove(existedOrderExcursion);
        }
        orderExcursion = editedOrderExcursion;
    }

    /**
     * Must receive every result of the activities started above. RESULT_OK advances the flow; any
     * other result code runs the back-navigation branch, where data may be null.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2: {
                    Date excursionDate = (Date) data.getSerializableExtra("excursionDate");
                    // A missing date leaves the flow stopped here with nothing opened.
                    if (excursionDate != null) {
                        orderExcursion.setExecuteDate(excursionDate);
                        openTouristsCount();
                    }
                    break;
                }
                case 3: {
                        /* GoToTouristsCount result */
                    OrderExcursionDto editedOrderExcursion = (OrderExcursionDto) data.getSerializableExtra("orderExcursion");
                    Boolean isAddExcursion = data.getBooleanExtra("addExcursion", false);
                    if (editedOrderExcursion != null) {
                        // Only counts and price are taken from the returned DTO; excursion,
                        // details and date stay those of the held entry.
                        orderExcursion.setAdultCount(editedOrderExcursion.getAdultCount());
                        orderExcursion.setBigChildCount(editedOrderExcursion.getBigChildCount());
                        orderExcursion.setSmallChildCount(editedOrderExcursion.getSmallChildCount());
                        orderExcursion.setInfantCount(editedOrderExcursion.getInfantCount());
                        orderExcursion.setPrice(editedOrderExcursion.getPrice());

                        replaceEditedExcursion(orderExcursion);
                        // The cart gets a new DTO built from the current entry, and the field is
                        // reset to an empty DTO right after it is added.
                        OrderExcursionDto copyOrderExcursion = new OrderExcursionDto(orderExcursion);
                        // Second lookup by excursion id and date, so after the add the cart holds
                        // one entry for this excursion and date.
                        OrderExcursionDto existedOrderExcursion = order.findByExcursionAndDate(orderExcursion.getExcursion().getId(), orderExcursion.getExecuteDate());
                        if (existedOrderExcursion != null) {
                            order.getExcursions().remove(existedOrderExcursion);
                        }
                        order.getExcursions().add(copyOrderExcursion);
                        orderExcursion = new OrderExcursionDto();

                        // Add-another path: the cart is saved and a host other than MainActivity
                        // is closed with RESULT_OK; otherwise the order goes to payment as request
                        // 4.
                        if (isAddExcursion) {
                            // save in preferences
                            PreferencesHelper.saveOrder(order, activity);
                            if (!(activity instanceof MainActivity)) {
                                activity.setResult(Activity.RESULT_OK, activity.getIntent());
                                activity.finish();
                            }
                        } else {
                            // go to payment activity
                            openPayment(false);
                        }
                    }
                    break;
                }
                case 4:
                case 5: {
                        /* GoToPayment result */
                    OrderDto orderResult = (OrderDto) data.getSerializableExtra("order");
                    Boolean isAddExcursion = data.getBooleanExtra("addExcursion", false);
                    OrderExcursionDto paymentEditExcursion = (OrderExcursionDto) data.getSerializableExtra("paymentEditExcursion");
                    // A result without an order extra leaves order null here.
                    order = orderResult;
                    // Edit request from payment: the matching cart entry is removed and tourist
                    // count is reopened for it, which re-adds it when it returns OK.
                    if (paymentEditExcursion != null) {
                        replaceEditedExcursion(paymentEditExcursion);
                        openTouristsCount();
                    } else if (isAddExcursion) {
                        // save in preferences;
                        PreferencesHelper.saveOrder(order, activity);
                        if (!(activity instanceof MainActivity)) {
                            activity.setResult(Activity.RESULT_OK, activity.getIntent());
                            activity.finish();
                        }
                    } else if (order.getPaymentByCard() != null && order.getPaymentByCard()) {
                        // go to payment gateway
                        boolean fromCart = requestCode == 5;
                        Intent gatewayIntent = new Intent(activity, PaymentGatewayActivity.class);
                        gatewayIntent.putExtra("order", order);
                        if (fromCart) {
                            startForResult(gatewayIntent, 7);
                        } else {
                            startForResult(gatewayIntent, 6);
                        }
                    } else {
                        // payment at guide
                        boolean fromCart = requestCode == 5;
                        Intent paymentAtGuideIntent = new Intent(activity, PaymentAtGuideActivity.class);
                        paymentAtGuideIntent.putExtra("order", order);
                        if (fromCart) {
                            startForResult(paymentAtGuideIntent, 8);
                        } else {
                            startForResult(paymentAtGuideIntent, 9);
                        }
                    }
                    break;
                }
                case 6:
                case 7: {
                        /* GoToPaymentGateway result */
                    Boolean isPaymentSuccess = data.getBooleanExtra("paymentGateWaySuccess", false);

                    // A failed or unreported payment reopens payment, keeping cart mode only when
                    // the request was 7.
                    if (isPaymentSuccess) {
                        // clear cart
                        order = new OrderDto();
                        orderExcursion = null;
                        PreferencesHelper.loadOrderDetails(order, activity);
                        PreferencesHelper.saveOrder(order, activity);

                        activity.updateCartCount();
                    } else {
                        openPayment(requestCode == 7);
                    }
                    break;
                }
                case 8:
                case 9: {
                        /* GoToPaymentAtGuide result */
                    // clear cart
                    order = new OrderDto();
                    orderExcursion = null;
                    PreferencesHelper.loadOrderDetails(order, activity);
                    PreferencesHelper.saveOrder(order, activity);

                    activity.updateCartCount();
                    break;
                }
            }
        } else {
            switch (requestCode) {
                // Back from tourist count returns to the date picker for the same entry, with its
                // chosen date preselected.
                case 3: {
                    openDateSelection();
                    break;
                }
                // Back from payment opened after adding: the returned order, when present, is
                // saved; then the last cart entry is taken out and reopened in tourist count.
                // Example: with 3 entries, index 2 is removed and edited and 2 remain. An empty
                // cart ends the flow.
                case 4: {
                    if (data != null) {
                        order = (OrderDto) data.getSerializableExtra("order");
                        PreferencesHelper.saveOrder(order, activity);
                    }
                    int lastExcursionIndex = order.getExcursions().size() - 1;
                    boolean isShowExcursion = false;
                    if (lastExcursionIndex >= 0) {
                        orderExcursion = order.getExcursions().get(lastExcursionIndex);
                        order.getExcursions().remove(lastExcursionIndex);
                        isShowExcursion = true;
                    }
                    if (isShowExcursion) {
                        openTouristsCount();
                    }
                    break;
                }
                // Back from the from-cart gateway (7) or at-guide (8) screen reopens payment in
                // cart mode.
                case 7:
                case 8: {
                    openPayment(true);
                    break;
                }
            }
        }
    }

    public BookingFlow() {
    }

    public final void setOrder(OrderDto value) {
        order = value;
    }

    public final OrderDto getOrder() {
        return order;
    }

    /**
     * Must be called before any instance method, since every step starts from this activity.
     */
    public final void setActivity(BaseActivity value) {
        activity = value;
    }
}
