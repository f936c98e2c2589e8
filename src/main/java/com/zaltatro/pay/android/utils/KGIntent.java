/*
 * An Intent subclass that adds nothing, so it behaves exactly like Intent.
 */
package com.zaltatro.pay.android.utils;

import android.content.Intent;

public class KGIntent extends Intent {
}
