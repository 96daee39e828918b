/*
 * Turns the flat item list of a subclass into rows for a ListView. getCount reports rows, and
 * getView builds or reuses one horizontal LinearLayout per row. For each column of that row,
 * getView asks bindView for the cell and tags it with an ItemClickListener that holds the cell's
 * item position. getView also records the list it draws into, so that handleItemClick can later
 * pass taps to that list. setColumnCount refreshes the list, and rows whose weight sum no longer
 * matches are rebuilt instead of reused.
 */
package cn.dm.common.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Lays a list's items out in rows of getColumnCount() cells, so a ListView shows them as a grid.
 * Subclasses give the item count and bind one item's cell; a tap on a cell reaches the list's
 * OnItemClickListener with the item's position.
 */
public abstract class AdapterBase extends BaseAdapter {
	/**
	 * Used only to create new row layouts in getView.
	 */
	private Context context;
	/**
	 * Also the divisor in getCount and the weight sum of each row. With the default of 1, every
	 * row holds one item, and a value of 0 makes getCount throw ArithmeticException.
	 */
	private int columnCount = 1;
	/**
	 * The list the rows were last drawn for.
	 */
	private ViewGroup parentView;

	public AdapterBase(Context context) {
		this.context = context;
	}

	public abstract int getDataCount();

	/**
	 * Returns the cell of the item at position, reusing convertView (a cell of this adapter, or
	 * null).
	 */
	protected abstract View bindView(int position, View convertView);

	public final int getColumnCount() {
		return columnCount;
	}

	public final void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
		notifyDataSetChanged();
	}

	/**
	 * Rows, the last one possibly not full: 25 items in 4 columns give 7 rows.
	 */
	@Override
	public final int getCount() {
		// Ceiling division: with 24 items and 4 columns, (24 + 3) / 4 gives 6 full rows, and with
		// no items it gives 0 rows.
		return (getDataCount() + columnCount - 1) / columnCount;
	}

	@Override
	public final View getView(int row, View convertView, ViewGroup parent) {
		// Kept so handleItemClick can reach the list after the row has been drawn.
		parentView = parent;
		LinearLayout rowLayout = (LinearLayout) convertView;
		// A row built for another column count is not reused. The weight sum keeps every cell at
		// one column's width, also in a last row that is not full.
		if (rowLayout == null || rowLayout.getWeightSum() != columnCount) {
			rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setWeightSum(columnCount);
		}
		for (int column = 0; column < columnCount; column++) {
			// The flat item index: row 2, column 1 with 4 columns gives item 9.
			int position = row * columnCount + column;
			View cell = rowLayout.getChildAt(column);
			// Cells past the last item are hidden, not removed, so the row keeps its children and
			// can bind them again when it is reused for a full row.
			if (position >= getDataCount()) {
				if (cell != null) {
					cell.setVisibility(View.INVISIBLE);
				}
				continue;
			}
			View boundCell = bindView(position, cell);
			// A different view from bindView replaces the old child at the same index, so child
			// index always equals column.
			if (boundCell != cell) {
				if (cell != null) {
					rowLayout.removeViewAt(column);
				}
				rowLayout.addView(boundCell, column,
						new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
			}
			boundCell.setVisibility(View.VISIBLE);
			// A new listener on each bind, so a reused cell reports its current item's position
			// and not an old one.
			boundCell.setOnClickListener(new ItemClickListener(this, position));
		}
		return rowLayout;
	}

	/**
	 * Passes a cell tap to the list's OnItemClickListener, if it has one, with the item's position.
	 */
	static void handleItemClick(AdapterBase adapter, int position) {
		// Only an AdapterView parent gets the tap; the clicked view is passed as null and the id
		// comes from getItemId.
		if (adapter.parentView instanceof AdapterView) {
			((AdapterView) adapter.parentView).performItemClick(null, position, adapter.getItemId(position));
		}
	}
}
