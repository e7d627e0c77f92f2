package c.z.a;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Abstract base with a shared observable. Optional hooks do nothing by default, and h() and d()
 * return null unless overridden.
 */
public abstract class a {
    public final DataSetObservable a_5 = new DataSetObservable();

    public abstract int c();

    public abstract Object e(ViewGroup container, int position);

    public abstract void a(ViewGroup container, int position, Object object);

    public abstract boolean f(View view, Object object);

    /**
     * Default no-op; subclasses override only the hooks they need.
     */
    public void j(ViewGroup container){

    }

    public void i(ViewGroup container, int position, Object object){

    }
    public void b(ViewGroup container){

    }
    public void g(Parcelable state, ClassLoader loader){

    }
    public Parcelable h(){
        return null;
    }

    public CharSequence d(int position) {
        return null;
    }

}
