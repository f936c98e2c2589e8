/*
 * Base screen for layouts that share a title bar. Each time content is set, onContentChanged looks
 * up the title text, back button, help button, service link and optional tip text by resource
 * name, and throws a RuntimeException when a required view is missing. The back button and
 * finishOrBack route through either finish or a synthetic BACK key. Subclasses set the title and
 * tip text through helpers, and both message hooks are empty here.
 */
package com.zaltatro.pay.android.ui;

import android.os.Message;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltatro.pay.android.utils.ResourceIds;

class LayerTitleActivity extends BaseHandlerActivity
{
  /**
   * BACK key-down event that finishOrBack(false) dispatches, so the on-screen back button takes
   * the same key path as the hardware key.
   */
  final KeyEvent backKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
  protected ImageButton backButton;
  private TextView contentTextView;
  private ImageButton helpButton;
  private TextView titleView;
  TextView serviceButton;

  /**
   * Views are bound in the order title, back, help, service, content, and the first missing
   * required view throws. A zero id skips the lookup and leaves the field as it was, so a view
   * bound for an earlier layout still counts.
   */
  private void bindTitleViews()
  {
    int titleId = ResourceIds.getViewId(this, "kgpaysdk_layer_title_text");
    if (titleId != 0)
      this.titleView = ((TextView)findViewById(titleId));
    if (this.titleView == null)
      throw new RuntimeException("必须包含id为kgpaysdk_layer_title_text的TextView");
    int backId = ResourceIds.getViewId(this, "kgpaysdk_layer_back_button");
    if (backId != 0)
    {
      this.backButton = ((ImageButton)findViewById(backId));
      this.backButton.setOnClickListener(new KeyDispatchClickListener(this));
    }
    if (this.backButton == null)
      throw new RuntimeException("必须包含id为kgpaysdk_layer_back_button的ImageButton");
    int helpId = ResourceIds.getViewId(this, "kgpaysdk_layer_help_button");
    if (helpId != 0)
      this.helpButton = ((ImageButton)findViewById(helpId));
    if (this.helpButton == null)
      throw new RuntimeException("必须包含id为kgpaysdk_layer_help_button的ImageButton");
    int serviceId = ResourceIds.getViewId(this, "pay_ring_custom_service");
    if (serviceId != 0)
    {
      this.serviceButton = ((TextView)findViewById(serviceId));
      this.serviceButton.setOnClickListener(new CustomServiceClickListener(this));
    }
    if (this.serviceButton == null)
      throw new RuntimeException("必须包含id为pay_ring_custom_service的TextView");
    // The content view is optional. The two content setters do nothing while it is null.
    int contentId = ResourceIds.getViewId(this, "pay_common_tips_bar_content_text");
    if (contentId != 0)
      this.contentTextView = ((TextView)findViewById(contentId));
  }

  /**
   * true ends this activity. false sends backKeyEvent through normal key dispatch, so whoever
   * handles BACK decides the outcome.
   */
  protected void finishOrBack(boolean finish)
  {
    if (finish)
      finish();
    else
      dispatchKeyEvent(this.backKeyEvent);
  }

  @Override
  protected void handleUiMessage(Message msg)
  {
  }

  @Override
  protected void handleWorkMessage(Message msg)
  {
  }

  public void onContentChanged()
  {
    super.onContentChanged();
    // Runs after every setContentView, so the fields always point into the current layout.
    bindTitleViews();
  }

  protected void setContentSpanned(Spanned text)
  {
    if (this.contentTextView != null)
      this.contentTextView.setText(text);
  }

  protected void setContentText(String text)
  {
    if (this.contentTextView != null)
      this.contentTextView.setText(text);
  }

  protected void setTitleText(String text)
  {
    // Requires content to be set first, since titleView is bound only in bindTitleViews.
    this.titleView.setText(text);
  }

  protected void hideBackButton()
  {
    // INVISIBLE, so the button keeps its layout space.
    this.backButton.setVisibility(View.INVISIBLE);
  }
}
