/*
 * The wizard's pager: an androidx ViewPager that the enrolment screens page through with
 * setCurrentItem once a step is validated.
 */
package net.caltebex.ssox.enrollment.wizard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class XViewPager extends ViewPager {

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
