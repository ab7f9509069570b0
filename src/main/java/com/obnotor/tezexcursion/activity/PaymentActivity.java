/*
 * Checkout screen for the order passed as the "order" extra. It prefills the contact fields, picks
 * the allowed payment method by country rules, shows the price and discount, lists the order's
 * excursions in sorted order, and starts CalculatePriceTask. saveOrder copies the fields back into
 * the order and stores it; finishWithResult runs it before returning the order to the caller.
 * validateFields checks the required fields and the email format.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.helper.StringUtils;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.OrderDto;
import com.obnotor.tezexcursion.model.OrderExcursionDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class PaymentActivity extends BaseActivity {

	@InjectView(R.id.paymentRecyclerView)
	RecyclerView paymentRecyclerView;
	@InjectView(R.id.paymentPhoneEditText)
	EditText phoneEditText;
	@InjectView(R.id.paymentEmailEditText)
	EditText emailEditText;
	@InjectView(R.id.paymentVoucherEditText)
	EditText voucherEditText;
	@InjectView(R.id.paymentRoomNumberEditText)
	EditText roomNumberEditText;
	@InjectView(R.id.paymentPayButton)
	Button payButton;
	@InjectView(R.id.paymentPriceTextView)
	TextView priceTextView;
	@InjectView(R.id.paymentDiscountTextView)
	TextView discountTextView;
	@InjectView(R.id.paymentGuideRadioButton)
	RadioButton guideRadioButton;
	@InjectView(R.id.paymentCardRadioButton)
	RadioButton cardRadioButton;

	@InjectResource(R.string.wrongPaymentEmail)
	String wrongEmailMessage;

	@InjectResource(R.string.paymentConfirmDeleteExcursion)
	String deleteExcursionMessage;

	@InjectResource(R.string.paymentConfirmEditExcursion)
	String editExcursionMessage;

	@InjectResource(R.string.requiredField)
	String requiredFieldMessage;

	@InjectExtra("order")
	OrderDto order;

	private PaymentExcursionsAdapter adapter;

	/**
	 * Every field is checked, so all errors show at once. The result is true only when voucher,
	 * room, phone and email are filled and the email matches Patterns.EMAIL_ADDRESS. For example,
	 * all fields filled but the email "abc" shows the wrong-email error and returns false.
	 */
	static boolean validateFields(PaymentActivity activity) {
		boolean valid = false;
		boolean allFilled = true;
		// обязательные поля
		if (!StringUtils.isNotEmpty(activity.voucherEditText.getText())) {
			DialogUtils.showFieldError(activity.voucherEditText, activity.requiredFieldMessage);
			allFilled = false;
		}
		if (!StringUtils.isNotEmpty(activity.roomNumberEditText.getText())) {
			DialogUtils.showFieldError(activity.roomNumberEditText, activity.requiredFieldMessage);
			allFilled = false;
		}
		if (!StringUtils.isNotEmpty(activity.phoneEditText.getText())) {
			DialogUtils.showFieldError(activity.phoneEditText, activity.requiredFieldMessage);
			allFilled = false;
		}
		if (!StringUtils.isNotEmpty(activity.emailEditText.getText())) {
			DialogUtils.showFieldError(activity.emailEditText, activity.requiredFieldMessage);
		} else {
			// проверка формата почты
			Editable email = activity.emailEditText.getText();
			if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
				DialogUtils.showFieldError(activity.emailEditText, activity.wrongEmailMessage);
			} else {
				// The email is checked last, so valid takes allFilled. A missing voucher with a
				// good email still returns false, and an empty email leaves valid false.
				valid = allFilled;
			}
		}
		return valid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payment);

		setupToolbar();

		// The stored voucher is a number shown as text; a null voucher leaves the field empty.
		if (order.getVoucher() != null) {
			voucherEditText.setText(order.getVoucher().toString());
		}
		roomNumberEditText.setText(order.getRoomNumber());
		emailEditText.setText(order.getEmail());
		phoneEditText.setText(order.getPhone());

		updatePaymentOptions();

		phoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		payButton.setOnClickListener(new PaymentSubmitClickListener(this));

		// обновление ценников
		updatePriceViews();

		// recyclerView
		adapter = new PaymentExcursionsAdapter(this, this, buildExcursionItems());
		paymentRecyclerView.setLayoutManager(new LinearLayoutManager(paymentRecyclerView.getContext()));
		paymentRecyclerView.setAdapter(adapter);

		updateRecyclerHeight();

		// расчет цены
		new CalculatePriceTask(this).execute();
	}

	/**
	 * For Egypt, or for Spain when the order needs a guide for sale, the card option is hidden and
	 * guide payment is forced. Otherwise the guide option is checked only when paymentByCard is
	 * explicitly false; null or true selects card.
	 */
	final void updatePaymentOptions() {
		// правила для способов оплаты
		if (AppCountry.isEgypt() || (AppCountry.isSpain() && order.isNeedGuideForSale())) {
			cardRadioButton.setVisibility(View.GONE);
			guideRadioButton.setChecked(true);
		} else {
			cardRadioButton.setVisibility(View.VISIBLE);
			if (order.getPaymentByCard() != null && !order.getPaymentByCard()) {
				guideRadioButton.setChecked(true);
			} else {
				cardRadioButton.setChecked(true);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_payment, menu);
		// Toolbar menu clicks go to PaymentMenuItemClickListener.
		toolbar.setOnMenuItemClickListener(new PaymentMenuItemClickListener(this));
		return true;
	}

	@Override
	protected final void finishWithResult(Intent resultIntent) {
		saveOrder();
		resultIntent.putExtra("order", order);

		super.finishWithResult(resultIntent);
	}

	final void saveOrder() {
		// An empty field gives a null voucher. Otherwise the text is parsed with Long.parseLong,
		// which throws NumberFormatException unless it is a whole number.
		order.setVoucher(voucherEditText.getText() != null
				&& StringUtils.isNotEmpty(voucherEditText.getText()) ? Long
				.parseLong(voucherEditText.getText().toString()) : null);
		order.setRoomNumber(roomNumberEditText.getText().toString());
		order.setPhone(phoneEditText.getText().toString());
		order.setEmail(emailEditText.getText().toString());

		PreferencesHelper.saveOrderDetails(order, this);
		PreferencesHelper.saveOrder(order, this);
	}

	BookOrderTask bookOrderTask;
	VoucherTask voucherTask;

	/**
	 * With no price, zero is shown everywhere. With a positive discount, the price text reads
	 * total then normal price, for example "80 (100)", and the discount text shows the amount with
	 * its percentage. Otherwise the discount shows as zero. The pay button always shows the total.
	 */
	public final void updatePriceViews() {
		double paymentTotalPrice;
		// обновление ценников
		if (order.getPrice() != null) {
			paymentTotalPrice = order.getPrice();
			if (order.getDiscount() != null && order.getDiscount() > 0) {
				StringBuilder sb = new StringBuilder();
				StringBuilder discountText = new StringBuilder();
				priceTextView.setText(sb
						.append(DialogUtils.formatPrice(this,
								paymentTotalPrice, true))
						.append(" (")
						.append(DialogUtils.formatPrice(this,
								order.getNormalPrice(), true))
						.append(")"));
				// The percentage is discount / normal price * 100, the price before the
				// discount. For example, normal price 100 and discount 20 give 20 %.
				discountTextView
						.setText(discountText
								.append(DialogUtils.formatPrice(this,
										order.getDiscount(), true))
								.append(" (")
								.append(DialogUtils
										.formatPrice(
												this,
												order.getDiscount()
														/ order.getNormalPrice()
														* 100.0, false))
								.append(" %)"));
			} else {
				priceTextView.setText(DialogUtils.formatPrice(this,
						order.getPrice(), true));
				// The currency suffix comes from the current country, so a current country must be
				// set here.
				discountTextView.setText("0 "
						+ getString(AppCountry.getCurrentCountry()
								.getCurrencySufixResId()) + " (0%)");
			}
		} else {
			priceTextView.setText(DialogUtils.formatPrice(this, 0.0, true));
			discountTextView.setText("0 "
					+ getString(AppCountry.getCurrentCountry()
							.getCurrencySufixResId()) + " (0%)");
			paymentTotalPrice = 0.0;
		}

		payButton.setText(getString(R.string.paymentButton,
				DialogUtils.formatPrice(this, paymentTotalPrice, true)));
	}

	/**
	 * Public so the list can be resized after its items change; the height is worked out from the
	 * fixed item height.
	 */
	public final void updateRecyclerHeight() {
		// высота
		DialogUtils
				.adjustRecyclerHeight(
						paymentRecyclerView,
						(int) getResources().getDimension(
								R.dimen.payment_list_item_height));
	}

	/**
	 * A null order gives an empty list. Each item copies name, count, date and price from its
	 * OrderExcursionDto and keeps the DTO itself, and the result is sorted with
	 * OrderExcursionComparator.
	 */
	private List<PaymentExcursionItem> buildExcursionItems() {
		List<PaymentExcursionItem> result = new ArrayList<PaymentExcursionItem>();

		if (order != null) {
			for (OrderExcursionDto excursionDto : order.getExcursions()) {
				PaymentExcursionItem item = new PaymentExcursionItem(this);
				item.name = excursionDto.getExcursion().getName();
				item.count = excursionDto.getCount();
				item.date = excursionDto.getExecuteDate();
				item.excursionDto = excursionDto;
				item.price = excursionDto.getPrice();
				result.add(item);
			}
		}

		Collections.sort(result, new OrderExcursionComparator(this));

		return result;
	}
}
