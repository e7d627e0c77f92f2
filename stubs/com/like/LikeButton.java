// Stand-in for com.like.LikeButton (the LikeButton view library), which no registry serves: the app's
// layouts inflate it and the code only looks it up, casts to it and names it as a parameter type.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeButton extends FrameLayout {

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
