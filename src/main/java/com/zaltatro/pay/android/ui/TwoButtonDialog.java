/*
 * A title-less dialog whose content layout must contain an OK button and a cancel button, looked
 * up by resource name. When content is set, onContentChanged finds both buttons and gives the
 * cancel button a default listener. Subclasses then change the text and visibility of each button
 * and attach the OK action.
 */
package com.zaltatro.pay.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class TwoButtonDialog
  extends Dialog
{
  private Button cancelButton;
  /**
   * The cancel button is given this DialogDismissListener when content is set; the OK button has
   * no listener until setOkListener is called.
   */
  private View.OnClickListener buttonClickListener = new DialogDismissListener(this);
  protected Context context;
  private Button okButton;
  
  public TwoButtonDialog(Context context)
  {
    // Theme 0 makes Dialog use its default theme.
    this(context, 0);
  }
  
  public TwoButtonDialog(Context context, int theme)
  {
    // Buttons are still null here; the setters below work only after setContentView has run
    // onContentChanged.
    super(context, theme);
    this.context = context;
    // Android requires window features to be requested before content is set, so this cannot move
    // into onContentChanged.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }
  
  protected void setOkListener(View.OnClickListener listener)
  {
    this.okButton.setOnClickListener(listener);
  }
  
  protected void setCancelText(String text)
  {
    this.cancelButton.setText(text);
  }
  
  /**
   * Hiding uses GONE rather than INVISIBLE, so the other button can take the freed space.
   */
  protected void setOkVisible(boolean visible)
  {
    int visibility;
    if (visible) {
      visibility = View.VISIBLE;
    } else {
      visibility = View.GONE;
    }
    this.okButton.setVisibility(visibility);
  }
  
  protected void setOkText(String text)
  {
    this.okButton.setText(text);
  }
  
  protected void setCancelVisible(boolean visible)
  {
    int visibility;
    if (visible) {
      visibility = View.VISIBLE;
    } else {
      visibility = View.GONE;
    }
    this.cancelButton.setVisibility(visibility);
  }
  
  @Override
  public void onContentChanged()
  {
    super.onContentChanged();
    this.okButton = ((Button)findViewById(com.zaltatro.pay.android.utils.ResourceIds.getViewId(this.context, "pay_common_dialog_btn_ok")));
    if (this.okButton == null) {
      throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.pay_common_dialog_btn_ok'");
    }
    this.cancelButton = ((Button)findViewById(com.zaltatro.pay.android.utils.ResourceIds.getViewId(this.context, "pay_common_dialog_btn_cancel")));
    // A missing button throws instead of failing later in a setter, so an incompatible layout
    // fails as soon as it is set.
    if (this.cancelButton != null)
    {
      this.cancelButton.setOnClickListener(this.buttonClickListener);
      return;
    }
    throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.pay_common_dialog_btn_cancel'");
  }
}
