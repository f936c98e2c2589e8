package com.zaltatro.pay.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Base class for popup windows shown relative to an anchor view. Subclasses lay out the content
 * view and must call setWidgetSpecs() while doing so.
 */
public abstract class AnchorPopup extends PopupWindow {
	/**
	 * Reused buffers, refilled from the anchor on every show.
	 */
	private final int[] screenLocation = new int[2];
	private final Rect anchorRect = new Rect();

	private int layoutFlags;
	/**
	 * Bit in layoutFlags, set by setWidgetSpecs and checked after layoutContent. Once set, it
	 * stays set for the life of the popup.
	 */
	private static final int FLAG_WIDGET_SPECS_SET = 2;

	private boolean specFlag;
	private int specValue;

	private int mode = 0;
	private ArrayList items = new ArrayList();
	private boolean needsUpdate;

	private Context context;

	private boolean defaultsSet;

	private int edgeMargin;
	private int offset = 0;
	private int screenWidth;
	private int screenHeight;

	/**
	 * @param context
	 *            Context
	 */
	public AnchorPopup(Context context) {
		super(context);
		this.context = context;

		initDefaults();

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Screen size is read once here; getScreenHeight() returns this value from then on.
		WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
	}

	/**
	 * Prepare popup for display.
	 * 
	 * @param anchor
	 *            Anchor view
	 */
	private void prepareForShow(View anchor) {
		// Verify content view
		View contentView = getContentView();
		if (contentView == null) {
			throw new IllegalStateException("You need to set the content view using the setContentView method");
		}

		// PopupWindow needs a background for outside touches and the back key to dismiss it. Color
		// 0 keeps it transparent.
		setBackgroundDrawable(new ColorDrawable(0));

		// Cache anchor's size attributes
		anchor.getLocationOnScreen(screenLocation);
		// Anchor bounds in screen coordinates. An anchor at (20,100) sized 80x40 gives
		// (20,100,100,140).
		anchorRect.set(screenLocation[0], screenLocation[1], screenLocation[0] + anchor.getWidth(), screenLocation[1]
				+ anchor.getHeight());

		// Bind items if necessary
		if (needsUpdate) {
			notifyItemsChanged();
			bindItems(items);
		}

		// Measure all children and layout content view
		layoutContent(anchorRect, contentView);

		// layoutContent must call setWidgetSpecs; otherwise this throws and the popup is not
		// shown.
		if ((layoutFlags & FLAG_WIDGET_SPECS_SET) != FLAG_WIDGET_SPECS_SET) {
			throw new IllegalStateException(
					"onMeasureAndLayout() did not set the widget specification by calling setWidgetSpecs()");
		}

		// All three callbacks run in this order before the superclass shows the window, so
		// onPostShow also runs before it appears.
		onLayoutComplete();
		onPreShow();
		onPostShow();
	}

	/**
	 * Default constructor values.
	 */
	private void initDefaults() {
		defaultsSet = true;
		edgeMargin = 5;
	}

	protected int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Find a view in the content view of the popup window.
	 * 
	 * @param resId
	 *            Resource identifier of the view.
	 * @return The view.
	 */
	protected View findChildView(int resId) {
		return getContentView().findViewById(resId);
	}

	/**
	 * Set widget specs and mark them as set.
	 */
	protected void setWidgetSpecs(int value, boolean flag) {
		specValue = value;
		specFlag = flag;
		layoutFlags |= FLAG_WIDGET_SPECS_SET;
	}

	/**
	 * Subclasses implement the layout of the popup window here and must call setWidgetSpecs().
	 * 
	 * @param anchorRect
	 *            Rect of the anchor view.
	 * @param contentView
	 *            Root of popup view.
	 */
	protected abstract void layoutContent(Rect anchorRect, View contentView);

	/**
	 * Bind items to the popup window.
	 * 
	 * @param items
	 *            A list of popup items.
	 */
	protected abstract void bindItems(ArrayList items);

	/**
	 * Notify items have been changed.
	 */
	protected void notifyItemsChanged() {
		// onItemsChanged is skipped when there are no items.
		if (!items.isEmpty()) {
			onItemsChanged();
		}
	}

	protected void onItemsChanged() {
	}

	/**
	 * Called after the content view has been laid out.
	 */
	protected abstract void onLayoutComplete();

	/**
	 * Override dismiss method for executing extra operations.
	 */
	@Override
	public void dismiss() {
		// Runs before the window is removed, while the content view is still attached.
		onPreDismiss();

		super.dismiss();
	}

	/**
	 * Called after onLayoutComplete(), before the popup is shown.
	 */
	protected abstract void onPreShow();

	/**
	 * Called after onPreShow(), before the popup is shown.
	 */
	protected abstract void onPostShow();

	/**
	 * Called before the popup is dismissed.
	 */
	protected abstract void onPreDismiss();

	/**
	 * @see android.widget.PopupWindow#showAsDropDown(android.view.View)
	 */
	@Override
	public void showAsDropDown(View anchor) {
		// Layout and checks run first; an exception from them leaves the popup unshown.
		prepareForShow(anchor);

		super.showAsDropDown(anchor);
	}

	/**
	 * @see android.widget.PopupWindow#showAsDropDown(android.view.View, int, int)
	 */
	@Override
	public void showAsDropDown(View anchor, int xOffset, int yOffset) {
		prepareForShow(anchor);

		super.showAsDropDown(anchor, xOffset, yOffset);
	}

	/**
	 * @see android.widget.PopupWindow#showAtLocation(android.view.View, int, int, int)
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The parent serves as the anchor for the cached rect.
		prepareForShow(parent);

		super.showAtLocation(parent, gravity, x, y);
	}
}
