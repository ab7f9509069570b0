/*
 * Shows one booked excursion, received as the "myExcursion" extra: its ticket, name, date and
 * pickup point, plus a list of price rows. groupDiscountsByAge puts the excursion's discounts into
 * buckets by age category and sorts each bucket. createPriceItems then turns each category's
 * count, price and bucket into tourist rows. Rows are added in the order adult, big child, small
 * child, infant, then a divider and a total row. The list height is then adjusted to the item
 * height.
 */
package com.obnotor.tezexcursion.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.helper.DateFormatter;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.model.AgeCategoryEnum;
import com.obnotor.tezexcursion.model.MyExcursionDiscountDto;
import com.obnotor.tezexcursion.model.MyExcursionDto;
import com.obnotor.tezexcursion.model.MyExcursionPrice;
import com.obnotor.tezexcursion.model.MyExcursionPrice.ItemType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class MyExcursionActivity extends BaseActivity {

	@InjectView(R.id.myExcursionNameValueTextView)
	TextView nameValueTextView;

	@InjectView(R.id.myExcursionBiletValueTextView)
	TextView biletValueTextView;

	@InjectView(R.id.myExcursionDateValueTextView)
	TextView dateValueTextView;

	@InjectView(R.id.myExcursionPickupPointValueTextView)
	TextView pickupPointValueTextView;

	@InjectView(R.id.recyclerView)
	RecyclerView recyclerView;
	private MyExcursionPricesAdapter adapter;

	@InjectExtra("myExcursion")
	MyExcursionDto excursion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_excursion);

		setupToolbar();

		biletValueTextView.setText(excursion.getBilet());
		nameValueTextView.setText(excursion.getExcursionName());
		dateValueTextView.setText(DateFormatter.format(excursion.getExecuteDate()));
		pickupPointValueTextView.setText(excursion.getPickupPointName());

		// RecyclerView
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		List<MyExcursionPrice> items = new ArrayList<MyExcursionPrice>();

		// Categories with no discounts have no key, so get returns null, which createPriceItems
		// treats as having no discounts.
		Map<AgeCategoryEnum, List<MyExcursionDiscountDto>> discountMap = groupDiscountsByAge();

		items.addAll(createPriceItems(AgeCategoryEnum.ADULT, excursion.getAdultCount(), excursion.getAdultPrice(), discountMap.get(AgeCategoryEnum.ADULT)));
		items.addAll(createPriceItems(AgeCategoryEnum.BIG_CHILD, excursion.getBigChildCount(), excursion.getBigChildPrice(), discountMap.get(AgeCategoryEnum.BIG_CHILD)));
		// в случае одинакового диапазона для малых и больших детей оставляем только большие
		if (!excursion.getSmallChildAge().equals(excursion.getBigChildAge())) {
			items.addAll(createPriceItems(AgeCategoryEnum.SMALL_CHILD, excursion.getSmallChildCount(), excursion.getSmallChildPrice(), discountMap.get(AgeCategoryEnum.SMALL_CHILD)));
		}
		items.addAll(createPriceItems(AgeCategoryEnum.INFANT, excursion.getInfantCount(), excursion.getInfantPrice(), discountMap.get(AgeCategoryEnum.INFANT)));

		// Divider row with null fields, separating the tourist rows from the total.
		items.add(new MyExcursionPrice(null, null, null, ItemType.DIVIDER));

		// The total row takes the excursion's overall price and discount price, not a sum of the
		// rows above.
		items.add(new MyExcursionPrice(null, excursion.getPrice(), excursion.getDiscountPrice(), ItemType.TOTAL));

		adapter = new MyExcursionPricesAdapter(this, this, items);
		recyclerView.setAdapter(adapter);

		// высота
		DialogUtils.adjustRecyclerHeight(recyclerView,
				(int) getResources().getDimension(R.dimen.myExcursionItemHeight));
	}

	/**
	 * A count of 0 gives an empty list; count is unboxed, so it must not be null. Without
	 * discounts, each tourist gets one row with totalPrice and a discount of 0.0; for example,
	 * count 2 and price 50 give two rows of (50, 0.0). With discounts, one row is added per
	 * discount, regardless of count; for example, count 3 with 2 discounts gives 2 rows.
	 */
	private static List<MyExcursionPrice> createPriceItems(
			AgeCategoryEnum ageCategory, Integer count, Double totalPrice,
			List<MyExcursionDiscountDto> discountList) {
		List<MyExcursionPrice> items = new ArrayList<MyExcursionPrice>();
		if (count != 0) {
			if (discountList == null || discountList.size() <= 0) {
				// без учета отдельных туристов - сразу добавляем полную сумму
				for (int i = 0; i < count; i++) {
					items.add(new MyExcursionPrice(ageCategory, totalPrice, 0.0,
							ItemType.TOURIST));
				}
			} else {
				// добавляем отдельными туристами
				for (MyExcursionDiscountDto discount : discountList) {
					items.add(new MyExcursionPrice(ageCategory, totalPrice, discount.getPrice(),
							ItemType.TOURIST));
				}
			}
		}
		return items;
	}

	/**
	 * The first discount of a category creates that category's list, and later ones are appended.
	 * Each list is then sorted with SortOrderDiscountComparator, which sets the order of the rows.
	 */
	private Map<AgeCategoryEnum, List<MyExcursionDiscountDto>> groupDiscountsByAge() {
		Map<AgeCategoryEnum, List<MyExcursionDiscountDto>> map = new HashMap<AgeCategoryEnum, List<MyExcursionDiscountDto>>();

		for (MyExcursionDiscountDto discount : excursion.getDiscounts()) {
			List<MyExcursionDiscountDto> ageDiscounts = map.get(discount.getAgeCategory());
			if (ageDiscounts == null) {
				ageDiscounts = new ArrayList<MyExcursionDiscountDto>();
				map.put(discount.getAgeCategory(), ageDiscounts);
			}
			ageDiscounts.add(discount);
		}

		// сортировка скидок в каждой возрастной группе
		for (AgeCategoryEnum age : map.keySet()) {
			Collections.sort(map.get(age), new SortOrderDiscountComparator(this));
		}

		return map;
	}
}
