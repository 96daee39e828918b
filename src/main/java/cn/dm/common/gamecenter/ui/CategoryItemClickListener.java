/*
 * Turns a tap on a category cell into an analytics event and a launch of CatGameActivity, which
 * receives that category's data under the key "classInfocation".
 */
package cn.dm.common.gamecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dm.common.gamecenter.bean.s2c.S2cClassInfocation;

import com.tendcloud.tenddata.TCAgent;

final class CategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final CategoryTabView categoryTab;

	CategoryItemClickListener(CategoryTabView categorytabview) {
		categoryTab = categorytabview;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {

		// The grid position is used directly as an index into categoryData's list, so categoryData
		// must be set and the grid must show that list in the same order.
		S2cClassInfocation categoryData = (S2cClassInfocation) categoryTab.categoryData.getList().get(i);
		// tongji
		TCAgent.onEvent(categoryTab.activity, "分类页面-点击分类+From", "分类页面-点击分类+From" + categoryData.getId() + categoryData.getName());
		Bundle bundle = new Bundle();
		bundle.putSerializable("classInfocation", categoryData);
		Intent intent = new Intent(categoryTab.activity, CatGameActivity.class);
		intent.putExtras(bundle);
		categoryTab.activity.startActivity(intent);
	}

}
