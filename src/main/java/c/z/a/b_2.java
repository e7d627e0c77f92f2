package c.z.a;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.h.l.k_2;
import c.h.l.o;
import c.h.l.x;

public class b_2 implements k_2 {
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
    public x a(View v, x insets) {
        x defaultInsets= o.M(v, insets);
        // When h() is true, the o.M result is returned as is and the children are never visited.
        if(defaultInsets.h()){
            return defaultInsets;
        }
        // The one Rect is reused for every call instead of being allocated each time.
        Rect temp = this.a;
        temp.left = defaultInsets.c();
        temp.top = defaultInsets.e();
        temp.right = defaultInsets.d();
        temp.bottom = defaultInsets.b();
        // Keep the smallest inset any child consumed on each side
        int count = b.getChildCount();
        // For example, left 48 with children reporting 48 and 0 ends as left 0.
        for(int a = 0;a<count;a++){
            x childInsets = o.e(b.getChildAt(a),defaultInsets);
            temp.left = Math.min(childInsets.c(),temp.left);
            temp.top = Math.min(childInsets.e(),temp.top);
            temp.right = Math.min(childInsets.d(),temp.right);
            temp.bottom = Math.min(childInsets.b(),temp.bottom);
        }
        return  defaultInsets.i(temp.left,temp.top,temp.right,temp.bottom);
    }
}
