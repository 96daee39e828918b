/*
 * Dialog button handler that closes the activity it was built with; the stored context must be an
 * Activity, since onClick casts it.
 */
package cn.solvefen;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
  FinishOnClickListener(Context context) {
    this.context = context;
  }
  private final Context context;

  public final void onClick(DialogInterface dialog, int which) {
    ((Activity)this.context).finish();
  }
}
