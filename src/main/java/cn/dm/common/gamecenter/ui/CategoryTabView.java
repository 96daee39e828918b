/*
 * Builds the category tab: a grid of categories plus a status layout that shows loading, failure
 * and retry states. loadData calls requestCategories only while no adapter exists. The response
 * arrives at CategoryHandler, which fills the grid, and taps go to CategoryItemClickListener and
 * CategoryRetryListener. The fields are package-private because those helper classes read and
 * write them directly.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.dm.common.gamecenter.adapter.CategoryAdapter;
import cn.dm.networktool.data.ItemList;
import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestParams;

import com.yqsy.gamecenter.R;

/**
 * 分类页面
 */
public final class CategoryTabView extends GameTaskBase {

	private View contentView;
	/**
	 * Set by CategoryHandler from a successful response and read by the item click listener by
	 * position.
	 */
	ItemList categoryData;
	GridView gridView;
	CategoryAdapter adapter;
	View statusLayout;
	TextView statusText;
	TextView retryText;
	View progressBar;
	Handler handler;
	AdapterView.OnItemClickListener itemClickListener;
	View.OnClickListener retryListener;

	public CategoryTabView(MainActivity mainactivity) {
		super(mainactivity, 2);
		// The handler and both listeners are built once per tab and hold this instance, so the
		// views that createView inflates later are wired to them.
		handler = new CategoryHandler(this);
		itemClickListener = new CategoryItemClickListener(this);
		retryListener = new CategoryRetryListener(this);
	}

	public final View createView() {
		// Until an adapter exists, the grid is GONE and the status layout shows the loading
		// text; retry stays hidden until a request fails.
		contentView = inflater.inflate(R.layout.catgamelayout, null);
		gridView = (GridView) contentView.findViewById(R.id.catgamelayout_gridView);
		gridView.setOnItemClickListener(itemClickListener);
		statusLayout = contentView.findViewById(R.id.sort_networkStatus);
		statusText = (TextView) contentView.findViewById(R.id.network_status_point_content);
		retryText = (TextView) contentView.findViewById(R.id.network_status_point_click);
		progressBar = contentView.findViewById(R.id.network_status_point_progressbar);
		if (adapter == null) {
			gridView.setVisibility(View.GONE);
			statusLayout.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.network_status_point_1);
			retryText.setVisibility(View.GONE);
		}
		return contentView;

	}

	protected final void loadData() {
		// Once an adapter exists, later calls do not fetch the categories again.
		if (adapter == null) {
			requestCategories();
		}
	}

	final void requestCategories() {
		RequestParams requestparams = new RequestParams("/game/category", "", 1);
		// Request id 10001 is the id CategoryHandler checks before using the response data, and
		// responses are delivered to handler.
		RequestConfig requestconfig = new RequestConfig(10001, "\u6e38\u620f\u5217\u8868\u52a0\u8f7d\u5931\u8d25", "cn.dm.common.gamecenter.bean.s2c.S2cClassInfocation",
				handler);
		sendCachedRequest(requestparams, requestconfig);
	}
}
