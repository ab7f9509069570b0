/*
 * Fetches the voucher named in the order and shows a confirm dialog with the voucher id and its
 * tourists. Confirming starts a BookOrderTask through ConfirmVoucherListener, and the other
 * listener does nothing. PaymentSubmitClickListener starts this task only while
 * activity.voucherTask is null, and onFinally clears that field again.
 */
package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.ServerTask;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.helper.StringUtils;
import com.obnotor.tezexcursion.model.TouristDto;
import com.obnotor.tezexcursion.model.VoucherDto;

final class VoucherTask extends ServerTask
{
	final PaymentActivity activity;


	@Override
	protected String getCacheName()
	{
		return null;
	}

	@Override
	protected Object fetchResult()
	{
		return serverService.getVoucher(activity.order.getVoucher());
	}

	@Override
	protected void handleResult(Object result)
	{
		VoucherDto voucher = (VoucherDto)result;
		// A null voucher shows no dialog.
		if(voucher != null)
		{
			// one line per tourist: gender, surname, name and middle name
			StringBuilder tourists = new StringBuilder();
			// A newline is added only after something has been written, so the text never starts
			// with a blank line.
			for(TouristDto tourist : voucher.getTourists())
			{
				if(tourists.length() > 0)
				{
					tourists.append("\n");
				}
				StringBuilder touristName = new StringBuilder();
				// Each part is added only when it has text, with a space only between parts that
				// are present. For example, gender G, no surname, name N and middle name M give G
				// N M.
				if(StringUtils.hasText(tourist.getGenderName()))
				{
					touristName.append(tourist.getGenderName());
				}
				if(StringUtils.hasText(tourist.getSurName()))
				{
					if(touristName.length() > 0)
					{
						touristName.append(" ");
					}
					touristName.append(tourist.getSurName());
				}
				if(StringUtils.hasText(tourist.getName()))
				{
					if(touristName.length() > 0)
					{
						touristName.append(" ");
					}
					touristName.append(tourist.getName());
				}
				if(StringUtils.hasText(tourist.getMiddleName()))
				{
					if(touristName.length() > 0)
					{
						touristName.append(" ");
					}
					touristName.append(tourist.getMiddleName());
				}
				tourists.append(touristName.toString());
			}
			String confirmMessage = activity.getString(R.string.confirmVoucher, voucher.getId(),
					tourists.toString());
			DialogUtils.showConfirmDialog(activity, confirmMessage, new ConfirmVoucherListener(this), new ConfirmVoucherCancelListener(this));
		}
	}

	@Override
	protected String getProgressMessage()
	{
		return activity.getString(R.string.progressVoucherInfo);
	}

	@Override
	protected void cancelAndFinish()
	{
	}

	@Override
	protected void onFinally()
	{
		super.onFinally();
		activity.voucherTask = null;
	}

	VoucherTask(PaymentActivity paymentActivity)
	{
		super(paymentActivity);
		this.activity = paymentActivity;
	}
}
