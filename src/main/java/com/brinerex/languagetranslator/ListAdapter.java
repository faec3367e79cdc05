/*
 * Renders each Message as one row: the source string, a blank line, then the translated string in
 * pink, at the app-wide font size in sp. The adapter keeps a reference to the caller's list, so
 * getCount and getView follow whatever that list currently holds.
 */
package com.brinerex.languagetranslator;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<Message> objlist;

	public ListAdapter(Context context, ArrayList<Message> objlist) {
		this.context = context;
		this.objlist = objlist;
	}

	public int getCount() {
		return objlist.size();
	}

	/**
	 * Returns null, and getItemId returns 0; HistoryActivity's click handler reads
	 * Global.historylist by position instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call; the view passed in is not reused.
		View vi = inflater.inflate(R.layout.row_list_item, null);

		TextView sampleText = vi.findViewById(R.id.tvText);

		SpannableStringBuilder builder = new SpannableStringBuilder();

		SpannableString source = new SpannableString(objlist.get(position).getStrLang1().toString() + "\n\n");
		builder.append(source);

		SpannableString destination = new SpannableString(objlist.get(position).getStrLang2().toString());
		destination.setSpan(new ForegroundColorSpan(Color.parseColor("#f50057")), 0, destination.length(), 0);
		builder.append(destination);

		// Global.fontsize is read for each row, so a change shows the next time the list redraws.
		sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.fontsize);
		sampleText.setText(builder, TextView.BufferType.SPANNABLE);

		return vi;
	}

}
