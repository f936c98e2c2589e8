/*
 * Base activity for the pay screens. Subclasses that call super.onCreate get a full-screen window
 * with no title bar. Helpers hide the soft keyboard, show short toasts, and start activities
 * either directly or through a parent activity. Key presses go to the parent activity whenever one
 * exists, so an activity hosted inside another leaves key handling to its host.
 */
package com.zaltatro.pay.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class BasePayActivity extends Activity
{
  /**
   * Does nothing when no view has focus, because there is then no window token to hide the
   * keyboard from.
   */
  protected void hideKeyboard(Context context)
  {
    InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    View focusedView = getCurrentFocus();
    // HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays up.
    if (focusedView != null)
      inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  // Starts the intent from this activity itself, or through the parent activity when not
  protected void launchIntent(boolean fromSelf, Intent intent)
  {
    // When fromSelf is false and there is no parent activity, the intent is dropped silently and
    // nothing starts.
    if (!fromSelf)
    {
      Activity parent = getParent();
      if (parent != null)
        parent.startActivity(intent);
    }
    else
    {
      super.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Both window calls must come before any setContentView in subclasses.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (getParent() != null)
      return getParent().onKeyDown(keyCode, event);
    return super.onKeyDown(keyCode, event);
  }

  protected void showToast(String message)
  {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void startActivity(Intent intent)
  {
    super.startActivity(intent);
  }
}
