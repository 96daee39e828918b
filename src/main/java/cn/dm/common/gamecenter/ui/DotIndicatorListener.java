/*
 * Moves the focused dot of the banner indicator as the gallery selection changes, remembering only
 * the last focused index between calls.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.yqsy.gamecenter.R;

final class DotIndicatorListener implements AdapterView.OnItemSelectedListener {
    final FineGameFragment owner;
    private final int dotCount;
    private int currentIndex;
    private int previousIndex;

    DotIndicatorListener(FineGameFragment owner, int dotCount) {
        this.owner = owner;
        this.dotCount = dotCount;
        this.currentIndex = 0;
        this.previousIndex = 0;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view,
            int position, long id) {
        // Positions wrap onto the dots, e.g. with 4 dots, position 9 focuses dot 1; dotCount must
        // be above zero.
        currentIndex = position % dotCount;
        View dot = (View) owner.bannerDots.get(currentIndex);
        dot.setBackgroundResource(R.drawable.dot_focused);
        // The old dot is reset only when it differs, so reselecting the same index keeps it
        // focused.
        if (currentIndex != previousIndex) {
            View previousDot = (View) owner.bannerDots.get(previousIndex);
            previousDot.setBackgroundResource(R.drawable.dot_normal);
        }
        previousIndex = currentIndex;
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
