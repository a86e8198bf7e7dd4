/*
 * Model for the server step: stores the internal and external server addresses, lower-cased, in
 * the Page's mData Bundle and lists both on the review screen. The step is complete once either
 * address is non-empty.
 */
package net.caltebex.ssox.enrollment.wizard;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tech.freak.wizardpager.model.ModelCallbacks;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.model.ReviewItem;

import java.util.ArrayList;
import java.util.Locale;

public class ServerPage extends Page {

    private static final String INTERNAL_SERVER_KEY = "internal_server";
    private static final String EXTERNAL_SERVER_KEY = "external_server";



    protected ServerPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return ServerFragment.newInstance(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        // The -1 passed as the last argument is the same value every page in this package gives to
        // ReviewItem.
        dest.add(new ReviewItem("internal server", getInternalServer(), getKey(), -1));
        dest.add(new ReviewItem("external server", getExternalServer(), getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
        // Example: internal empty and external "srv.local" gives !(true && false) = true; only two
        // empty values give false.
        return !(TextUtils.isEmpty(mData.getString(INTERNAL_SERVER_KEY)) && TextUtils.isEmpty(mData.getString(EXTERNAL_SERVER_KEY)));
    }

    public String getInternalServer(){
        return mData.getString(INTERNAL_SERVER_KEY, "");
    }

    public String getExternalServer(){
        return mData.getString(EXTERNAL_SERVER_KEY, "");
    }

    public void setInternalServer(String serverAddr){
        // Lower-cased whatever the device's language, so "SRV.LOCAL" is stored as "srv.local",
        // while the field still shows the original case.
        mData.putString(INTERNAL_SERVER_KEY, serverAddr.toLowerCase(Locale.ROOT));
    }

    public void setExternalServer(String serverAddr){
        mData.putString(EXTERNAL_SERVER_KEY, serverAddr.toLowerCase(Locale.ROOT));
    }


}
