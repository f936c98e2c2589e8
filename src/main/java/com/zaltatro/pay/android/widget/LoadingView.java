/*
 * Vertical, centred layout that shows a looping frame animation above a message line. The
 * animation is started and stopped by setVisibility, and the constructor starts nothing, so a
 * VISIBLE call is needed before it runs.
 */
package com.zaltatro.pay.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.pay.android.utils.ResourceIds;

public class LoadingView extends LinearLayout {

	private ImageView loadingImage;
	private TextView messageText;
	private AnimationDrawable frameAnimation;

	public LoadingView(Context context) {

		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {

		super(context, attrs);

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		loadingImage = new ImageView(context);
		messageText = new TextView(context);

		frameAnimation = new AnimationDrawable();
		// Not one-shot, so the frames loop until stopped.
		frameAnimation.setOneShot(false);
		// Set as the background, so the frames size the ImageView.
		loadingImage.setBackgroundDrawable(frameAnimation);

		loadFrames(context);

		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The same params object is used for both children, so each gets a 10 px top margin.
		params.topMargin = 10;

		addView(loadingImage, params);
		addView(messageText, params);
	}

	// Adds the 17 frames "pay_circle_loading0".."pay_circle_loading16", 100 ms each
	private void loadFrames(Context context) {

		Resources resources = context.getResources();

		int resourceId = 0;
		// One pass over the frames lasts 17 × 100 = 1700 ms.
		for (int index = 0; index < 17; index++) {
			resourceId = ResourceIds.getDrawableId(context,
					"pay_circle_loading" + index);
			frameAnimation.addFrame(resources.getDrawable(resourceId), 100);
		}

	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	@Override
	public void setVisibility(int visibility) {

		super.setVisibility(visibility);

		// INVISIBLE and GONE both stop the animation.
		if (visibility == View.VISIBLE) {
			frameAnimation.start();
		} else {
			frameAnimation.stop();
		}
	}
}
