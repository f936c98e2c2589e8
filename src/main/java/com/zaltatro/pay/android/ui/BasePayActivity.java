package com.zaltatro.pay.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Shared base for the pay screens: title-less full-screen window, keyboard and toast helpers, and
 * routing of keys and launches through a parent activity when embedded.
 */
class BasePayActivity extends Activity
{
  protected void hideKeyboard(Context context)
  {
    // A null focused view means no window token is available, so nothing is hidden.
    InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
    View focusedView = getCurrentFocus();
    // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays up.
    if (focusedView != null)
      inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 2);
  }

  // Starts the intent from this activity itself, or through the parent activity when not
  protected void launchIntent(boolean fromSelf, Intent intent)
  {
    // With fromSelf false and no parent, the intent is dropped and nothing starts.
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
    // Both window calls must come before any setContentView in subclasses: 1 is FEATURE_NO_TITLE
    // and 1024 is FLAG_FULLSCREEN.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // An embedded screen hands keys to its parent, so back handling is decided there.
    if (getParent() != null)
      return getParent().onKeyDown(keyCode, event);
    return super.onKeyDown(keyCode, event);
  }

  protected void showToast(String message)
  {
    // Duration 0 is Toast.LENGTH_SHORT.
    Toast.makeText(this, message, 0).show();
  }

  @Override
  public void startActivity(Intent intent)
  {
    super.startActivity(intent);
  }
}
