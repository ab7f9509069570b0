package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.model.MyExcursionDto;

import java.util.Comparator;

final class MyExcursionIdComparator implements Comparator
{
	final MyExcursionsTask activity;

	MyExcursionIdComparator(MyExcursionsTask task)
	{
		activity = task;
	}

	@Override
	public int compare(Object obj, Object obj1)
	{
		MyExcursionDto id = (MyExcursionDto)obj;
		MyExcursionDto id1 = (MyExcursionDto)obj1;
		// Arguments are swapped, which gives descending order. Both ids must be non-null.
		return id1.getId().compareTo(id.getId());
	}
}
