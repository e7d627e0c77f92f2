package c.z.a;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class b_2 implements OnApplyWindowInsetsListener {
    public final ViewPager b;
    public final Rect a;

    public b_2(ViewPager viewPager) {
        this.b = viewPager;
        a = new Rect();
    }

    /**
     * Starts from the value o.M returns, then takes, on each side, the smallest value any child's
     * result reports.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        WindowInsetsCompat defaultInsets= ViewCompat.onApplyWindowInsets(v, insets);
        // When h() is true, the o.M result is returned as is and the children are never visited.
        if(defaultInsets.isConsumed()){
            return defaultInsets;
        }
        // The one Rect is reused for every call instead of being allocated each time.
        Rect temp = this.a;
        temp.left = defaultInsets.getSystemWindowInsetLeft();
        temp.top = defaultInsets.getSystemWindowInsetTop();
        temp.right = defaultInsets.getSystemWindowInsetRight();
        temp.bottom = defaultInsets.getSystemWindowInsetBottom();
        // Keep the smallest inset any child consumed on each side
        int count = b.getChildCount();
        // For example, left 48 with children reporting 48 and 0 ends as left 0.
        for(int a = 0;a<count;a++){
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(b.getChildAt(a),defaultInsets);
            temp.left = Math.min(childInsets.getSystemWindowInsetLeft(),temp.left);
            temp.top = Math.min(childInsets.getSystemWindowInsetTop(),temp.top);
            temp.right = Math.min(childInsets.getSystemWindowInsetRight(),temp.right);
            temp.bottom = Math.min(childInsets.getSystemWindowInsetBottom(),temp.bottom);
        }
        return  defaultInsets.replaceSystemWindowInsets(temp.left,temp.top,temp.right,temp.bottom);
    }
}
