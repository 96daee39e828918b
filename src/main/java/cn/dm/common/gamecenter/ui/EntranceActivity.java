package cn.dm.common.gamecenter.ui;

import android.app.Activity;
import android.os.Bundle;

import cn.dm.common.gamecenter.util.EntranceHelper;

import com.yqsy.gamecenter.R;

public class EntranceActivity extends Activity {

	private EntranceHelper entranceHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrance);

		// The helper must exist before setCallback, and the icon listener is attached before
		// setCallback is called.
		entranceHelper = new EntranceHelper(this);

		findViewById(R.id.entrance_ll_icon).setOnClickListener(
				new EntranceClickListener(this));

		entranceHelper.setCallback(new EntranceCallback(this));
	}

}
