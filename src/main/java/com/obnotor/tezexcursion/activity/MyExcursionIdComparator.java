/*
 * Orders excursions by id, largest first, for the TreeSet in MyExcursionsTask. It compares ids
 * only, so excursions with equal ids count as duplicates and the set keeps one.
 */
package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.model.MyExcursionDto;

import java.util.Comparator;

final class MyExcursionIdComparator implements Comparator
{
	final MyExcursionsTask task;

	MyExcursionIdComparator(MyExcursionsTask task)
	{
		this.task = task;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		MyExcursionDto excursion1 = (MyExcursionDto)o1;
		MyExcursionDto excursion2 = (MyExcursionDto)o2;
		return excursion2.getId().compareTo(excursion1.getId());
	}
}
