/*
 * Container that fills itself with the inflated load_footer layout, whether built from code or
 * from XML; both constructors run initView.
 */
package renterix.me.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import ikey.ayukyo.kuaidianxa.R;

public class ListViewFooter extends RelativeLayout {
	private RelativeLayout	footerView;

	private Context			context;

	public ListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public ListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context)
	{
		this.context = context;
		RelativeLayout.LayoutParams rlp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Inflating with a null root drops the layout's own root parameters, so the explicit
		// match-parent parameters passed to addView decide its size.
		footerView = (RelativeLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.load_footer, null);

		addView(footerView, rlp);
	}
}
